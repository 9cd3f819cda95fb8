#!/usr/bin/env bash
# Compiles the whole tree (src/main/java, build/excluded.txt ignored, plus stubs/) into a private
# folder and prints kotlinc's and javac's errors; several can run at once beside `mvn`.
# Needs one `mvn -q generate-sources` first (AARs unpacked, class path written).
# Usage: build/check.sh <name> [path filter regex]   e.g. build/check.sh stadium 'ui/activity/stadium|presenter/Stadium'
# With EXCLUDED=1 the files named in build/excluded.txt are left out, as in the Maven build.
set -uo pipefail
name=${1:?name} filter=${2:-.}
base=$(cd "$(dirname "$0")/.." && pwd)
out=/tmp/check-$name
rm -rf "$out" && mkdir -p "$out/classes"
bash "$base/build/android.sh" "$base/target" /usr/share/android-framework-res/framework-res.apk "$out" >"$out/aapt.log" 2>&1 \
  || { echo "aapt failed:"; grep -v "^\s*$" "$out/aapt.log" | head -40; exit 1; }
repo=$HOME/.m2/repository/org/jetbrains/kotlin
kcp=$(ls $repo/kotlin-compiler-embeddable/1.7.21/*.jar $repo/kotlin-stdlib/1.7.21/kotlin-stdlib-1.7.21.jar \
  $repo/kotlin-script-runtime/1.7.21/*.jar $repo/kotlin-reflect/1.6.10/*.jar $repo/kotlin-daemon-embeddable/1.7.21/*.jar \
  $HOME/.m2/repository/org/jetbrains/intellij/deps/trove4j/1.0.20200330/*.jar $HOME/.m2/repository/org/jetbrains/annotations/13.0/*.jar 2>/dev/null | tr '\n' ':')
cp=$(cat "$base/target/classpath.txt"):$base/target/aar-classes:$base/target/test-aar-classes
{ find "$base/src/main/java" "$base/stubs" -name '*.kt' -o -name '*.java'; find "$out/generated-sources/r" -name '*.java'; } > "$out/sources"
[ "${EXCLUDED:-}" = 1 ] && grep -v "^\s*$" "$base/build/excluded.txt" | sed "s|^|$base/src/main/java/|" | grep -vxFf - "$out/sources" > "$out/s2" && mv "$out/s2" "$out/sources"
java -Xmx3g -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -d "$out/classes" -classpath "$cp" \
  -jvm-target 1.8 -no-stdlib -no-reflect -Xskip-metadata-version-check -nowarn -Xnullability-annotations=@android.annotation:ignore \
  -Xplugin=$repo/kotlin-android-extensions/1.7.21/kotlin-android-extensions-1.7.21.jar \
  -P plugin:org.jetbrains.kotlin.android:package=cn.elbenex.zhendong \
  -P plugin:org.jetbrains.kotlin.android:experimental=true -P "plugin:org.jetbrains.kotlin.android:variant=main;$base/src/main/res" @"$out/sources" > "$out/kotlinc.log" 2>&1
krc=$?
grep -E "^(/|src).*: error:" "$out/kotlinc.log" | sed "s|$base/||" | grep -E "$filter" > "$out/errors.txt"
if [ $krc -ne 0 ]; then
  echo "kotlinc: $(grep -c ': error:' "$out/kotlinc.log") errors in all, $(wc -l < "$out/errors.txt") matching '$filter' (full log: $out/kotlinc.log)"
  cut -d: -f1 "$out/errors.txt" | sort | uniq -c | sort -rn | head -60
  echo "errors matching: $out/errors.txt"; exit 1
fi
grep '\.java$' "$out/sources" > "$out/java-sources"
javac -nowarn -encoding UTF-8 -source 1.8 -target 1.8 -Xlint:-options -Xmaxerrs 2000 -d "$out/classes" -cp "$out/classes:$cp" @"$out/java-sources" > "$out/javac.log" 2>&1
jrc=$?
grep -E ": error:" "$out/javac.log" | sed "s|$base/||" | grep -E "$filter" > "$out/errors.txt"
[ $jrc -ne 0 ] && { echo "javac: $(grep -c ': error:' "$out/javac.log") errors, $(wc -l < "$out/errors.txt") matching (log: $out/javac.log)"; cut -d: -f1 "$out/errors.txt" | sort | uniq -c | sort -rn | head -60; exit 1; }
echo "compiles: $out/classes"
