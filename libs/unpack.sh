#!/bin/sh
# Unpacks the AARs that libs/pom.xml lists: their classes into libs/target/androidx.jar (the app's
# compile and test class path; androidx.test:monitor's into libs/target/monitor.jar, for the
# tests), their res folders into libs/target/res/<name> for aapt, and their packages into
# libs/target/packages (aapt's --extra-packages).
set -e
cd "$(dirname "$0")"
[ -f target/androidx.jar ] && [ target/androidx.jar -nt pom.xml ] && exit 0
rm -rf target
mvn -B -q dependency:copy-dependencies -DoutputDirectory=target/aar
mkdir -p target/classes target/res target/work
packages=""
for f in target/aar/*; do
  name=$(basename "$f"); name=${name%.*}
  case "$f" in
    *.jar) (cd target/classes && jar xf "../aar/$(basename "$f")") ;;
    *.aar)
      w=target/work/$name; mkdir -p "$w"; (cd "$w" && jar xf "../../aar/$(basename "$f")")
      if [ "${name#monitor-}" != "$name" ]; then
        cp "$w/classes.jar" target/monitor.jar; continue
      fi
      [ -f "$w/classes.jar" ] && (cd target/classes && jar xf "../work/$name/classes.jar")
      if [ -d "$w/res" ] && [ -n "$(ls "$w/res")" ]; then
        cp -r "$w/res" "target/res/$name"
        # Debian's aapt takes <item type="id"> only
        find "target/res/$name" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' {} +
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$w/AndroidManifest.xml" | head -n 1)
        packages="$packages:$pkg"
      fi ;;
  esac
done
rm -rf target/classes/META-INF
jar cf target/androidx.jar -C target/classes .
echo "${packages#:}" > target/packages
