#!/bin/bash
# Run by Maven in generate-sources. Unpacks the AARs that maven-dependency-plugin copied to target/aar:
# their classes to target/aar/classes, their resources beside them. Then Debian's aapt compiles the
# app's and the libraries' resources: R.java for every package the code imports, and the resource APK
# that Robolectric loads.
set -e
cd "$(dirname "$0")"
aar=target/aar
mkdir -p $aar/classes
for lib in $aar/*.aar; do
	dir=${lib%.aar}
	if [ ! -d "$dir" ]; then
		unzip -q -o "$lib" -d "$dir" 'classes.jar' 'res/*' 'libs/*' AndroidManifest.xml 2>/dev/null || true
		for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
			[ -f "$jar" ] && unzip -q -o "$jar" -d $aar/classes || true
		done
	fi
done

# Debian's aapt is aapt1: rewrite the few aapt2-only constructs of the newest AARs, in place.
sed -i 's|<id name=|<item type="id" name=|' $aar/*/res/values/values.xml
sed -i 's|<attr format="dimension" name="android:translation\([XYZ]\)"/>|<attr name="android:translation\1"/>|; /<attr name="android:lStar"\/>/d' \
	$aar/constraintlayout-*/res/values/values.xml $aar/core-1.*/res/values/values.xml
sed -i 's|<dimen name="m3_fab_corner_size">30%</dimen>|<item name="m3_fab_corner_size" type="dimen">30%</item>|' $aar/material-1.*/res/values/values.xml
sed -i 's|"@id/|"@+id/|g' $aar/*/res/layout*/*.xml
rm -rf $aar/*/res/*-v31 $aar/*/res/*-v34
macros=$(find $aar -path '*/res/values/values.xml' -exec grep -h '<macro name=' {} + |
	sed 's|.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*|s@\\@macro/\1"@\2"@g; s@\\@macro/\1<@\2<@g|')
if [ -n "$macros" ]; then
	find $aar -path '*/res/*' -name '*.xml' -exec grep -l '@macro/' {} + | xargs sed -i -e "$macros" -e '/<macro name=/d'
fi

# The R packages that the code and the libraries' classes use.
packages=com.obmeto.toph:by.melrano.service.update:by.melrano.review:com.obmeto.softpos.pinpad:by.melrano.core.resource
libres=()
for dir in $aar/*/; do
	[ -d "$dir/res" ] || continue
	libres+=(-S "$dir/res")
	pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
	if grep -rqlF "${pkg//.//}/R\$" $aar/classes; then packages=$packages:$pkg; fi
done
rm -rf target/generated-sources/r
mkdir -p target/generated-sources/r target/robolectric/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors \
	-M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J target/generated-sources/r -F target/resources.ap_
# Every other R package gets a small R whose classes extend the app's, so all share its ids.
main=target/generated-sources/r/ru/melrano/taponphone/R.java
sed -i 's/public static final class/public static class/' $main
# androidx.core reads android:lStar (API 31), which aapt's framework (API 29) lacks and so was dropped
# above: it reads the same index as the library's own lStar.
sed -i 's/^\(\s*public static final int ColorStateListItem\)_lStar = \([0-9]*\);/&\n\1_android_lStar = \2;/' $main
nested=$(sed -n 's/.*public static class \([a-z]*\) {.*/\1/p' $main)
for pkg in ${packages//:/ }; do
	mkdir -p target/generated-sources/r/${pkg//.//}
	{
		echo "package $pkg;"
		echo "public final class R {"
		for n in $nested; do echo "	public static final class $n extends ru.melrano.taponphone.R.$n {}"; done
		echo "}"
	} > target/generated-sources/r/${pkg//.//}/R.java
done
cat > target/robolectric/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=ru.melrano.taponphone
PROPS
