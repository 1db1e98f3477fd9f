#!/usr/bin/env bash
# Called by the Maven build (antrun, generate-sources) with three class-path-style lists:
#   $1 the app's AARs (runtime scope), $2 all AARs (tests' too), $3 the jetifier's class path.
# Unpacks each AAR into target/aars/, puts its classes on the class path (target/classes, or
# target/test-classes for the tests' own AARs), compiles src/main/res with the AARs' res/ through
# Debian's aapt into the R classes and target/resources.ap_, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
main_aars=$1 all_aars=$2 jetifier_cp=$3
stamp=$target/aars/.done
if [ -f "$stamp" ] && [ "$stamp" -nt pom.xml ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf "$target/aars" "$target/generated-sources/r"
mkdir -p "$target/aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_dirs=() packages=(com.cyrovex.qrattendance)
unpack() { # AAR, class destination
  local aar=$1 dest=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$target/aars/$name
  case "$name" in
    dagger-android-support-2.16) # built on the old support library: rewrite it to AndroidX first
      java -cp "$jetifier_cp" build-tools/Jetify.java "$aar" "$target/aars/$name-jetified.aar" >/dev/null
      aar=$target/aars/$name-jetified.aar ;;
  esac
  unzip -q -o "$aar" -d "$dir"
  [ "$aar" = "$target/aars/$name-jetified.aar" ] && rm -f "$dir/R.txt"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF'
  done
  if [ -d "$dir/res" ]; then
    res_dirs+=(-S "$dir/res")
    # aapt v1 reads what aapt2 accepts only after these rewrites.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  local package
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ "$dest" = "$target/classes" ] && [ -s "$dir/R.txt" ] && [ "$package" != androidx.cardview ]; then
    packages+=("$package")
  fi
}

IFS=: read -r -a mains <<< "$main_aars"
IFS=: read -r -a alls <<< "$all_aars"
for aar in "${mains[@]}"; do unpack "$aar" "$target/classes"; done
for aar in "${alls[@]}"; do
  case ":$main_aars:" in *":$aar:"*) ;; *) unpack "$aar" "$target/test-classes" ;; esac
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_dirs[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
rm -rf "$target/generated-sources/r/androidx/cardview"

# Robolectric reads where the manifest and the compiled resources are from this file.
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.cyrovex
PROPS
touch "$stamp"
