# Run by Maven in generate-sources: unpacks each AAR's classes onto the class path (the test AARs' onto
# the test class path), compiles the app's res with the AARs' res into R and a resources apk, and
# tells Robolectric where they are.
set -e
cd target
rm -rf aar-x && mkdir -p aar-x classes test-classes/com/android/tools generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
  dir=aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  case $aar in aar/androidx.test*) out=test-classes ;; *) out=classes ;; esac
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$out"
  [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.apk
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$(realpath ../src/main/AndroidManifest.xml)
android_resource_apk=$PWD/resources.apk
android_custom_package=epic.contact.importexport
END
