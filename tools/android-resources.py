#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks every AAR that dependency:copy-dependencies put in target/aars: its classes.jar and
   libs/*.jar go into target/classes, its res/ into target/aar-res (rewritten where Debian's aapt1
   can't read modern AAR resources).
2. Runs aapt once over src/main/res and every AAR's res: target/resources.ap_ and the app's R.
3. Writes each library's R from its R.txt with the final ids, and compiles all R classes into
   target/classes.
4. Writes the Robolectric test config (com/android/tools/test_config.properties).
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
framework = sys.argv[2] if len(sys.argv) > 2 else "/usr/share/android-framework-res/framework-res.apk"
target = os.path.join(base, "target")
classes = os.path.join(target, "classes")
aar_dir = os.path.join(target, "aar")
res_dir = os.path.join(target, "aar-res")
gen_dir = os.path.join(target, "generated-sources", "r")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(base, "src", "main", "res")

framework_attrs = set(re.findall(r"android:attr/(\w+)", subprocess.run(
    ["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout))


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(aar_dir, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for entry in z.namelist():
                if entry.endswith("/") or entry.upper().startswith("META-INF/MANIFEST") \
                        or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", entry) or entry.endswith("module-info.class"):
                    continue
                z.extract(entry, classes)
    return out


def language_folder(folder):
    return any(re.fullmatch(r"[a-z]{2}|b\+.*|r[A-Z]{2}", q) for q in folder.split("-")[1:])


def api_level(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


macros = {}


def inline_macros(text):
    return re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)


def rewrite_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    def android_attr(a):
        name = re.search(r'name="android:(\w+)"', a.group(0))
        if not name:
            return a.group(0)
        return '<attr name="android:%s"/>' % name.group(1) if name.group(1) in framework_attrs else ""
    return re.sub(r"<declare-styleable.*?</declare-styleable>",
                  lambda m: re.sub(r"<attr [^>]*/>", android_attr, m.group(0)), text, flags=re.S)


def copy_res(src, dest):
    for folder in os.listdir(src):
        if language_folder(folder) or api_level(folder) >= 30:
            continue
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            os.makedirs(os.path.join(dest, folder), exist_ok=True)
            out = os.path.join(dest, folder, f)
            if f.endswith(".xml"):
                with open(path, encoding="utf-8") as fh:
                    text = inline_macros(fh.read())
                if folder.startswith("values"):
                    text = rewrite_values(text)
                elif folder.startswith("layout"):
                    text = text.replace('"@id/', '"@+id/')
                text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
                with open(out, "w", encoding="utf-8") as fh:
                    fh.write(text)
            else:
                shutil.copyfile(path, out)


def read_symbols(path):
    symbols = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def library_r(package, rtxt, merged):
    types = {}
    styleables = {}
    for line in rtxt:
        kind, rtype, name, value = line.split(None, 3)
        if rtype == "styleable":
            if kind == "int[]":
                ids = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", value)]
                styleables.setdefault(name, {})["ids"] = ids
            continue
        types.setdefault(rtype, {})[name] = merged.get((rtype, name), ("int", "0"))[1]
    for line in rtxt:
        kind, rtype, name, value = line.split(None, 3)
        if rtype == "styleable" and kind == "int":
            parent = next((s for s in styleables if name.startswith(s + "_") and
                           int(value) < len(styleables[s]["ids"])), None)
            if parent is None:
                continue
            attr = name[len(parent) + 1:]
            if attr.startswith("android_"):
                attr_id = styleables[parent]["ids"][int(value)]
            else:
                attr_id = int(merged.get(("attr", attr), ("int", "0"))[1], 16)
            styleables[parent].setdefault("attrs", []).append((attr_id, attr))
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype, fields in sorted(types.items()):
        lines.append("  public static final class %s {" % rtype)
        lines += ["    public static final int %s = %s;" % (n, v) for n, v in sorted(fields.items())]
        lines.append("  }")
    lines.append("  public static final class styleable {")
    for name, s in sorted(styleables.items()):
        attrs = sorted(s.get("attrs", []), key=lambda a: a[0])
        lines.append("    public static final int[] %s = { %s };" % (name, ", ".join("0x%x" % a[0] for a in attrs)))
        lines += ["    public static final int %s_%s = %d;" % (name, a[1], i) for i, a in enumerate(attrs)]
    lines += ["  }", "}", ""]
    return "\n".join(lines)


def main():
    aars = sorted(glob.glob(os.path.join(target, "aars", "*.aar")))
    stamp = os.path.join(aar_dir, "stamp")
    inputs = "\n".join(aars)
    if not (os.path.exists(stamp) and open(stamp).read() == inputs):
        shutil.rmtree(aar_dir, ignore_errors=True)
        shutil.rmtree(res_dir, ignore_errors=True)
        unpacked = [unpack(aar) for aar in aars]
        for values in glob.glob(os.path.join(aar_dir, "*", "res", "values", "*.xml")):
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(values, encoding="utf-8").read()))
        for out in unpacked:
            if os.path.isdir(os.path.join(out, "res")):
                copy_res(os.path.join(out, "res"), os.path.join(res_dir, os.path.basename(out)))
        open(stamp, "w").write(inputs)

    shutil.rmtree(gen_dir, ignore_errors=True)
    os.makedirs(gen_dir)
    symbols_dir = os.path.join(target, "r-symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", framework, "-S", app_res]
    for d in sorted(os.listdir(res_dir)):
        cmd += ["-S", os.path.join(res_dir, d)]
    cmd += ["-J", gen_dir, "--output-text-symbols", symbols_dir, "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)
    merged = read_symbols(os.path.join(symbols_dir, "R.txt"))

    packages = {}
    for d in sorted(os.listdir(aar_dir)):
        rtxt = os.path.join(aar_dir, d, "R.txt")
        man = os.path.join(aar_dir, d, "AndroidManifest.xml")
        if not (os.path.exists(rtxt) and os.path.exists(man)):
            continue
        package = re.search(r'package="([^"]+)"', open(man).read()).group(1)
        packages.setdefault(package, []).extend(l for l in open(rtxt) if l.strip())
    for package, rtxt in packages.items():
        if package == "com.syrino.android" or not rtxt:
            continue
        out = os.path.join(gen_dir, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, "w") as fh:
            fh.write(library_r(package, sorted(set(rtxt)), merged))
    sources = glob.glob(os.path.join(gen_dir, "**", "R.java"), recursive=True)
    subprocess.run(["javac", "-nowarn", "--release", "17", "-d", classes] + sources, check=True)

    config = os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as fh:
        fh.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.syrino.android\n"
                 % (manifest, os.path.join(target, "resources.ap_")))


main()
