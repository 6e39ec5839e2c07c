#!/bin/bash
# Starts the schedule editors in Debian's Eclipse 4.26 workbench and opens the schedule files
# given (without any: schedules/delivery.cron and schedules/purge.cron):
#   ./start.sh [file.cron ...] [-host h] [-port n] [-user u] [-password p] [-repoDir dir]
# Without a display: xvfb-run -a ./start.sh   (if xvfb is not installed yet, ./start.sh installs
# it and re-runs itself under xvfb-run -a). Installs missing Debian packages (apt-get, as root),
# fetches the Maven Central bundles Debian lacks, builds the bundle and writes
# target/launch/configuration/config.ini.
set -euo pipefail
R=$(dirname "$(readlink -f "$0")"); L=$R/target/launch; B=$L/bundles; P=/usr/lib/eclipse/plugins
M2=$HOME/.m2/repository; J=/usr/share/java

PKGS="openjdk-17-jdk-headless maven xvfb xauth libswt-cairo-gtk-4-jni libeclipse-ui-java
 libeclipse-ui-forms-java libeclipse-jface-databinding-java libeclipse-emf-edit-java
 libeclipse-emf-ecore-xmi-java libequinox-launcher-java libequinox-event-java libfelix-scr-java
 libbatik-java libcommons-jxpath-java libguava-java libslf4j-java"
if ! dpkg -s $PKGS >/dev/null 2>&1; then
	S=$([ "$(id -u)" = 0 ] || echo sudo)
	$S apt-get update -qq && DEBIAN_FRONTEND=noninteractive $S apt-get install -y -qq --no-install-recommends $PKGS
fi
[ -n "${DISPLAY:-}" ] || exec xvfb-run -a "$0" "$@"

# Maven Central jar (fetched once): group artifact version
mvnjar() {
	local f=$M2/${1//.//}/$2/$3/$2-$3.jar
	[ -f "$f" ] || mvn -B -q dependency:get -Dmaven.repo.local="$M2" -Dartifact="$1:$2:$3" -Dtransitive=false >&2
	echo "$f"
}
# Repacks Debian jars whose manifests do not resolve into one bundle exporting all its packages:
# symbolic name, version, jars
repack() {
	[ -f "$B/$1.jar" ] && return
	rm -rf "$L/repack/$1" && mkdir -p "$L/repack/$1" "$B" && cd "$L/repack/$1"
	for j in "${@:3}"; do jar xf "$j"; done
	rm -rf META-INF
	printf '%s\n' "Manifest-Version: 1.0" "Bundle-ManifestVersion: 2" "Bundle-SymbolicName: $1" \
		"Bundle-Version: $2" "DynamicImport-Package: *" \
		"Export-Package: $(find . -name '*.class' | sed 's|^\./||;s|/[^/]*$||' | sort -u | tr / . | paste -sd, -)" |
		LC_ALL=C awk '{ while (length($0) > 72) { print substr($0, 1, 72); $0 = " " substr($0, 73) } print }' >../$1.MF
	jar cfm "$B/$1.jar" ../$1.MF .
	cd - >/dev/null
}
repack org.eclipse.swt 3.122.0 $J/swt4.jar
repack org.apache.batik.css 1.16.0 $J/batik-{css,util,i18n,constants}.jar
repack org.apache.commons.jxpath 1.3.0 $J/commons-jxpath.jar
# Quartz (the engine stand-in's scheduler) needs neither its JDBC pools nor JAXB here
repack org.quartz 2.3.2 "$(mvnjar org.quartz-scheduler quartz 2.3.2)"

(cd "$R" && mvn -B -q -Dmaven.test.skip=true package)

BUNDLES="$(ls $P/org.eclipse.{core.{commands,contenttype,databinding,databinding.observable,databinding.property,expressions,jobs,runtime},e4.{core.{commands,contexts,di,di.annotations,di.extensions,di.extensions.supplier,services},emf.xpath,ui.{bindings,css.core,css.swt,css.swt.theme,di,dialogs,model.workbench,services,widgets,workbench,workbench.addons.swt,workbench.renderers.swt,workbench.swt,workbench3}},emf.{common,ecore,ecore.change,ecore.xmi,edit},equinox.{app,bidi,common,event,preferences,registry},help,jface,jface.databinding,ui,ui.workbench,ui.forms,urischeme}_*.jar)
 $(ls $J/{org.apache.felix.scr,atinject-jsr330-api,geronimo-annotation-1.3-spec,icu4j,xml-apis-ext,jna,jna-platform,guava,slf4j-api}.jar)
 $B/*.jar $R/target/com.torrimex.quartz.cron.editor-1.0.0.jar
 $(mvnjar org.osgi org.osgi.service.event 1.4.1) $(mvnjar org.osgi org.osgi.service.prefs 1.1.2)
 $(mvnjar org.osgi org.osgi.util.promise 1.2.0) $(mvnjar org.osgi org.osgi.util.function 1.2.0)
 $(mvnjar org.eclipse.emf org.eclipse.emf.databinding 1.6.0)
 $(mvnjar org.eclipse.emf org.eclipse.emf.databinding.edit 1.3.0)
 $(mvnjar org.apache.logging.log4j log4j-api 2.19.0)"
list=
for b in $BUNDLES; do
	case $b in
	*felix.scr*) s=@1:start ;;
	*equinox.common_* | *equinox.event_*) s=@2:start ;;
	*core.runtime_*) s=@start ;;
	*) s= ;;
	esac
	list=$list${list:+,}reference:file:$b$s
done
# a fresh configuration each start: a stale extension registry cache would hide new contributions
# (and -clearPersistedState below: the workbench model saved by the last run would reopen its
# editors as empty "No editor descriptor" tabs)
rm -rf "$L/configuration" && mkdir -p "$L/configuration"
printf '%s\n' "osgi.framework=file:$(ls $P/org.eclipse.osgi_*.jar)" "osgi.bundles=$list" \
	"eclipse.application=com.torrimex.quartz.cron.editor.app" \
	>"$L/configuration/config.ini"

[[ "$*" == *.cron* ]] || set -- "$@" "$R/schedules/delivery.cron" "$R/schedules/purge.cron"
exec java -jar $P/org.eclipse.equinox.launcher_*.jar -install "$L" -configuration "$L/configuration" \
	-data "$L/workspace" -clearPersistedState -consoleLog -nosplash "$@"
