#!/bin/sh
# Links res and the bundled files into target/resources.ap_ with R.java's ids, and takes classes.jar
# out of the androidx.test:monitor AAR for the tests. $1: the local Maven repository.
set -e
repo=$1
work=target/res
rm -rf $work && mkdir -p $work/drawable-mdpi && cp -r src/main/res/* $work
for f in assets/*.png node_modules/@react-navigation/elements/lib/module/assets/*.png node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf; do
  case $f in *@[0-9]x.*) continue;; *.ttf) dir=raw;; *) dir=drawable-mdpi;; esac
  name=$(echo "${f%.*}" | tr / _ | tr A-Z a-z | tr -cd a-z0-9_)
  cp "$f" "$work/$dir/$name.${f##*.}"
done
awk '/final class/ {type = $5} /static int/ {name = $4; if (type == "style") gsub("_", ".", name); sub(";", "", $6); print "ru.telmelio.business:" type "/" name " = " $6}' \
  src/main/java/ru/telmelio/business/R.java > target/stable-ids.txt
aapt2 compile --dir $work -o target/res.zip
aapt2 link -o target/resources.ap_ -I "$repo/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar" \
  --manifest src/main/AndroidManifest.xml --stable-ids target/stable-ids.txt target/res.zip
mkdir -p target/monitor && cd target/monitor && jar xf "$repo/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar
