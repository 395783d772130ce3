#!/usr/bin/env bash
# Run by Maven at generate-sources (pom.xml): puts the classes of the AAR dependencies on the class
# path, makes R and the resource package with Debian's aapt, and tells Robolectric where they are.
set -eu
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar-x"

res_dirs=()
packages=(com.dranotix.presencesdk)

# unpack: AAR, folder its classes go to
unpack() {
    local aar=$1 dest=$2 name x
    name=$(basename "$aar" .aar)
    x="$T/aar-x/$name"
    if [ ! -f "$x/.done" ]; then
        rm -rf "$x" && mkdir -p "$x"
        unzip -q -o "$aar" -d "$x"
        for jar in "$x"/classes.jar "$x"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || true
        done
        touch "$x/.done"
    fi
}

for aar in "$T"/aar/*.aar; do
    [ -f "$aar" ] || continue
    unpack "$aar" "$T/classes"
    x="$T/aar-x/$(basename "$aar" .aar)"
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
        res_dirs+=(-S "$x/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

for aar in "$T"/aar-test/*.aar; do
    [ -f "$aar" ] || continue
    [ -f "$T/aar/$(basename "$aar")" ] && continue
    unpack "$aar" "$T/test-classes"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.jalmevia.master
PROPS
