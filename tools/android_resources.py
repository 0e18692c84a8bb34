#!/usr/bin/env python3
"""Build step of pom.xml (generate-sources): what the Android Gradle Plugin would do here.

1. target/sources: src/main/java less the files pom.xml keeps out of the build (links).
2. Unpacks each AAR that Maven copied to target/aars/{main,test}: its classes.jar and libs/*.jar
   onto target/classes or target/test-classes, its res (rewritten so that aapt v1 against API 29
   reads it) and assets for aapt.
3. One aapt run over the app's res (first, it wins) and every AAR's res: target/resources.ap_ for
   Robolectric, R for the manifest package and the own packages (same ids), R.txt.
4. Each library's R from its own R.txt, with the ids of the app's R.txt.
5. All these R classes compiled by javac onto target/classes (kept while the resources are unchanged),
   so that kotlinc does not parse them as sources.

Usage: android_resources.py BASEDIR OWN_PACKAGES(colon separated) EXCLUDED_PATHS(white space separated)
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

base, own_packages, excluded = sys.argv[1], sys.argv[2], sys.argv[3].split()
target = os.path.join(base, "target")


def link_sources():
    src, out = os.path.join(base, "src/main/java"), os.path.join(target, "sources")
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src)
            if any(rel == e or (e.endswith("/") and rel.startswith(e)) for e in excluded):
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            os.symlink(os.path.join(root, name), os.path.join(out, rel))


def extract_jar(data, into, tag):
    with zipfile.ZipFile(data) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name == "META-INF/MANIFEST.MF" or name.startswith("META-INF/versions/9/module-info"):
                continue
            if name.endswith(".kotlin_module"):
                # BRVAH 3 and 4 ship the same module name; distinct names keep both.
                name = "META-INF/%s-%s" % (tag, os.path.basename(name))
            path = os.path.join(into, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with jar.open(entry) as f, open(path, "wb") as o:
                o.write(f.read())


def rewrite_res(res):
    """The rewrites of BUILD-FACTS.md, on a library's res only."""
    for d in os.listdir(res):
        if re.search(r"-v(3\d|[4-9]\d)$", d) or re.search(r"-v(3\d|[4-9]\d)-", d):
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for d in os.listdir(res):
        if not d.startswith("values"):
            continue
        for f in os.listdir(os.path.join(res, d)):
            text = open(os.path.join(res, d, f), encoding="utf-8").read()
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[m.group(1)] = m.group(2).strip()
    for d in os.listdir(res):
        for f in os.listdir(os.path.join(res, d)):
            path = os.path.join(res, d, f)
            if not f.endswith(".xml"):
                continue
            text = original = open(path, encoding="utf-8").read()
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            if d.startswith("values"):
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
                text = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
                text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%p?)</dimen>',
                              r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
            if text != original:
                open(path, "w", encoding="utf-8").write(text)


def unpack_aars(scope, classes):
    folder = os.path.join(target, "aars", scope)
    libs = []
    for aar in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        tag = aar[:-4]
        out = os.path.join(target, "aar", tag)
        stamp = os.path.join(out, ".done")
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(folder, aar)) as z:
                z.extractall(out)
            if os.path.isdir(os.path.join(out, "res")):
                rewrite_res(os.path.join(out, "res"))
            open(stamp, "w").close()
        jars = [os.path.join(out, "classes.jar")] if os.path.exists(os.path.join(out, "classes.jar")) else []
        lib_dir = os.path.join(out, "libs")
        jars += [os.path.join(lib_dir, j) for j in sorted(os.listdir(lib_dir))] if os.path.isdir(lib_dir) else []
        for i, jar in enumerate(jars):
            extract_jar(jar, classes, "%s-%d" % (tag, i))
        libs.append(out)
    return libs


def manifest_package(folder):
    path = os.path.join(folder, "AndroidManifest.xml")
    m = re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read()) if os.path.exists(path) else None
    return m.group(1) if m else None


def read_symbols(path):
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def library_r(libs, app_symbols, generated):
    skip = set(own_packages.split(":")) | {manifest_package(base + "/src/main")}
    by_package = {}
    for lib in libs:
        package, r_txt = manifest_package(lib), os.path.join(lib, "R.txt")
        if package and package not in skip and os.path.exists(r_txt):
            by_package.setdefault(package, {}).update(read_symbols(r_txt))
    for package, symbols in by_package.items():
        types = {}
        for (kind, name), (java_type, value) in symbols.items():
            java_type, value = app_symbols.get((kind, name), (java_type, value))
            types.setdefault(kind, []).append("      public static %s %s = %s;" % (
                java_type, name, value.replace("{", "{ ").replace("}", " }") if java_type == "int[]" else value))
        body = "".join("    public static final class %s {\n%s\n    }\n" % (k, "\n".join(sorted(v)))
                       for k, v in sorted(types.items()))
        path = os.path.join(generated, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w", encoding="utf-8") as o:
            o.write("/* Generated from the library's R.txt with the app's ids. */\npackage %s;\n\n"
                    "public final class R {\n%s}\n" % (package, body))


def main():
    link_sources()
    libs = unpack_aars("main", os.path.join(target, "classes"))
    unpack_aars("test", os.path.join(target, "test-classes"))
    generated, symbols = os.path.join(target, "generated-sources/r"), os.path.join(target, "r-symbols")
    shutil.rmtree(generated, ignore_errors=True)
    os.makedirs(generated)
    os.makedirs(symbols, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-S", os.path.join(base, "src/main/res")]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, "res")):
            command += ["-S", os.path.join(lib, "res")]
    for folder in [os.path.join(base, "src/main/assets")] + [os.path.join(lib, "assets") for lib in libs]:
        if os.path.isdir(folder):
            command += ["-A", folder]
    command += ["-I", FRAMEWORK, "--extra-packages", own_packages, "--output-text-symbols", symbols,
                "-J", generated, "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(command, check=True)
    library_r(libs, read_symbols(os.path.join(symbols, "R.txt")), generated)
    sources = sorted(os.path.join(root, f) for root, _, files in os.walk(generated) for f in files)
    digest = hashlib.sha256(b"".join(open(f, "rb").read() for f in sources)).hexdigest()
    stamp = os.path.join(target, "classes", ".r-classes")
    if not os.path.exists(stamp) or open(stamp).read() != digest:
        subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", os.path.join(target, "classes")] + sources,
                       check=True)
        open(stamp, "w").write(digest)


main()
