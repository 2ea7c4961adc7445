#!/bin/bash
# Unpacks the AARs, links the resources and writes the R and view binding classes.
set -e
cd target && mkdir -p aar classes
for f in $(grep -o '/.*aar$' aars); do unzip -qo $f -d aar/$(basename $f .aar); done
for j in aar/*/classes.jar aar/*/libs/*.jar; do unzip -qo $j -d classes; done
find aar/*/res -path '*/values*' -name '*.xml' -exec sed -i -E \
  's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
find aar/*/res -name '*.xml' ! -path '*/values*' -exec sed -i 's/="@id\//="@+id\//g' {} +
rm -rf r && mkdir -p r/minerguchi/cities/databinding
aapt package -f -m --auto-add-overlay --non-constant-id -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf -- '-S %s ' aar/*/res) -J r -F resources.ap_
R=r/minerguchi/cities/R.java
sed -i 's/static final class/static class/' $R
for p in $(grep -ho 'package="[^"]*"' aar/*/AndroidManifest.xml | cut -d'"' -f2); do
  mkdir -p r/${p//.//}
  { echo "package $p; public final class R {"
    grep -o 'static class [a-z]*' $R | sed 's/.* \(.*\)/public static final class \1 extends minerguchi.cities.R.\1 {}/'
    echo "}"; } > r/${p//.//}/R.java
done
# view bindings, as the Android build makes them
for l in ../src/main/res/layout/*.xml; do
  n=$(basename $l .xml) c=$(sed -E 's/(^|_)(.)/\U\2/g' <<< $n)Binding
  { echo "package minerguchi.cities.databinding
import android.view.*
import android.widget.*
import minerguchi.cities.R
class $c(val root: View) {"
    tr '\n' ' ' < $l | grep -oE '<[a-zA-Z.]+ [^<>]*android:id="@\+id/\w+' |
      sed -E 's/<(\S+) .*\/(\w+)$/val \2: \1 = root.findViewById(R.id.\2)/'
    echo "companion object { fun bind(view: View) = $c(view)
fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
$c(inflater.inflate(R.layout.$n, parent, false).also { if (attach) parent!!.addView(it) }) } }"
  } > r/minerguchi/cities/databinding/$c.kt
done
