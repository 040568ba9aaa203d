#!/usr/bin/env bash
# Android part of the Maven build: unpacks the AAR dependencies (classes onto the class path, res for aapt),
# runs Debian's aapt v1 over src/main/res and the libraries' res to make R.java and the resource apk,
# and writes Robolectric's test_config.properties.  Called by pom.xml (generate-sources).
# Usage: android.sh <basedir> <build dir> <app package>
set -euo pipefail
base=$1; out=$2; pkg=$3
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aar" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

# aapt v1 cannot read some newer syntax in library res; each fix keeps the meaning (BUILD-NOTES.md).
fix_res_for_aapt1() {
  local res=$1 rtxt=$2
  grep -rl '<id name=' "$res" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
  grep -rlE 'format="[a-z|]+" name="android:' "$res" 2>/dev/null | xargs -r sed -i -E 's#<attr format="[a-z|]+" name="(android:[^"]+)"#<attr name="\1"#g' || true
  grep -rlE '<dimen name="[^"]+">[0-9.]+%</dimen>' "$res" 2>/dev/null | xargs -r sed -i -E 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' || true
  if [ -f "$rtxt" ]; then
    local declared ids
    declared=$(grep -rhoE '(type="id" name="[^"]+"|<item name="[^"]+" type="id")' "$res/values"* 2>/dev/null | grep -oE 'name="[^"]+"' | sort -u || true)
    ids=$(awk '$1=="int" && $2=="id" {print $3}' "$rtxt" | sort -u || true)
    {
      echo '<?xml version="1.0" encoding="utf-8"?><resources>'
      for i in $ids; do echo "$declared" | grep -qx "name=\"$i\"" || echo "<item type=\"id\" name=\"$i\"/>"; done
      echo '</resources>'
    } > "$res/values/aapt1-ids.xml"
  fi
}

res_dirs=(); extra=()
for kind in main test; do
  for aar in "$out/aar-files/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$out/aar/$name"
    if [ "$kind" = test ] && [ -e "$out/aar-files/main/$name.aar" ]; then continue; fi
    if [ ! -e "$dir/.stamp" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "$aar")
      target="$out/classes"; [ "$kind" = test ] && target="$out/test-classes"
      for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -e "$j" ] || continue
        (cd "$target" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
      done
      if [ -d "$dir/res" ]; then mkdir -p "$dir/res/values"; fix_res_for_aapt1 "$dir/res" "$dir/R.txt"; fi
      touch "$dir/.stamp"
    fi
    if [ "$kind" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_dirs+=(-S "$dir/res")
      p=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      # me.dm7.barcodescanner.core's R.java is first-commit code with pinned ids (res/values/public.xml)
      [ "$p" = me.dm7.barcodescanner.core ] || extra+=("$p")
    fi
  done
done

assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra_csv=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
  -I "$fw" --custom-package "$pkg" --extra-packages "pe.com.renlerel:$extra_csv" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
rm -rf "$out/generated-sources/r/me/dm7/barcodescanner/core"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
