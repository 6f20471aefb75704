#!/usr/bin/env python3
"""Resource step of the Maven build (generate-sources).

- Unpacks the AARs that Maven copied to target/aars, and puts each one's classes.jar (and libs/*.jar) into target/classes, so that kotlinc,
  javac and the tests see them.
- Compiles src/main/res with Debian's aapt2 together with the libraries' res/, after a small
  normalising pass over syntax that this aapt2 rejects.
- Keeps the ids of src/main/java/com/jalrelin/engmio/R.java: --stable-ids gives each name that
  res/ defines R.java's value. aapt's own R for the app is dropped; the libraries' R classes
  go to target/generated-sources/r.
- Writes com/android/tools/test_config.properties for Robolectric, and the hosts file and TLS
  certificate of the backend stand-in (stubs/backend).
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
AAR = os.path.join(T, "aar")
RES = os.path.join(ROOT, "src/main/res")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
ASSETS = os.path.join(ROOT, "src/main/assets")
R_JAVA = os.path.join(ROOT, "src/main/java/com/jalrelin/engmio/R.java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_NS = "http://schemas.android.com/apk/res/android"


def unpack_aars():
    shutil.rmtree(AAR, ignore_errors=True)
    for f in sorted(os.listdir(os.path.join(T, "aars"))):
        with zipfile.ZipFile(os.path.join(T, "aars", f)) as z:
            z.extractall(os.path.join(AAR, f[:-len(".aar")]))


def unpack_classes():
    out = os.path.join(T, "classes")
    os.makedirs(out, exist_ok=True)
    for lib in sorted(os.listdir(AAR)):
        d = os.path.join(AAR, lib)
        jars = [os.path.join(d, "classes.jar")]
        if os.path.isdir(os.path.join(d, "libs")):
            jars += [os.path.join(d, "libs", j) for j in os.listdir(os.path.join(d, "libs"))]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(out, [n for n in z.namelist() if not n.startswith("META-INF/MANIFEST")])


def fix_res_file(path, text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    # android:lStar is newer than the framework aapt2 links against: a local attr keeps the
    # styleable's field name (ColorStateListItem_android_lStar) that the library classes read.
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
    text = re.sub(r'<item name="android:lStar">[^<]*</item>', "", text)
    if "/layout" in path or "/menu" in path or "/xml" in path:
        text = re.sub(r'"@id/', '"@+id/', text)
    return text


def normalise_libraries():
    """Copies each library's res/ with the fixes this aapt2 needs; returns (dirs, packages)."""
    dirs, packages = [], []
    base = os.path.join(T, "res-libs")
    shutil.rmtree(base, ignore_errors=True)
    macros = {}
    for lib in sorted(os.listdir(AAR)):
        res = os.path.join(AAR, lib, "res")
        man = os.path.join(AAR, lib, "AndroidManifest.xml")
        if os.path.isfile(man):
            m = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read())
            if m and os.path.isdir(res) and m.group(1) not in packages:
                packages.append(m.group(1))
        if not os.path.isdir(res):
            continue
        for dirpath, _, files in os.walk(res):
            for f in files:
                if f.endswith(".xml"):
                    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>',
                                                  open(os.path.join(dirpath, f), encoding="utf-8").read()):
                        macros[name] = value
    for lib in sorted(os.listdir(AAR)):
        res = os.path.join(AAR, lib, "res")
        if not os.path.isdir(res):
            continue
        dest = os.path.join(base, lib)
        for dirpath, _, files in os.walk(res):
            rel = os.path.relpath(dirpath, res)
            if re.search(r"-v(3\d)\b", rel):
                continue  # needs a framework newer than Debian's framework-res.apk (API 29)
            os.makedirs(os.path.join(dest, rel), exist_ok=True)
            for f in files:
                src, dst = os.path.join(dirpath, f), os.path.join(dest, rel, f)
                if not f.endswith(".xml"):
                    shutil.copy(src, dst)
                    continue
                text = open(src, encoding="utf-8").read()
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
                text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                text = fix_res_file(dst, text)
                if rel.startswith("values"):
                    text = dedupe_styleable_attrs(text)
                open(dst, "w", encoding="utf-8").write(text)
        dirs.append(dest)
    return dirs, packages


def dedupe_styleable_attrs(text):
    def one(m):
        seen, out = set(), []
        for line in re.split(r'(?=<attr )', m.group(0)):
            k = re.match(r'<attr name="([^"]+)"\s*/>', line.strip())
            if k and k.group(1) in seen:
                out.append(line[line.index("/>") + 2:])
                continue
            if k:
                seen.add(k.group(1))
            out.append(line)
        return "".join(out)
    return re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', one, text, flags=re.S)


def defined_names():
    """(type, name) pairs that src/main/res defines."""
    names = set()
    for folder in os.listdir(RES):
        kind = folder.split("-")[0]
        for f in os.listdir(os.path.join(RES, folder)):
            path = os.path.join(RES, folder, f)
            text = open(path, encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
            if kind == "values":
                for tag, name in re.findall(r'<(string|color|dimen|style|attr|string-array|array|integer-array|bool|integer|declare-styleable)\s+name="([^"]+)"', text):
                    t = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
                    if t != "declare-styleable":
                        names.add((t, name))
                for name in re.findall(r'<item\s+type="id"\s+name="([^"]+)"', text):
                    names.add(("id", name))
            else:
                names.add((kind, f.split(".")[0]))
            for name in re.findall(r'@\+id/([\w.]+)', text):
                names.add(("id", name))
    return names


def write_stable_ids():
    """R.java's id for each name that res/ defines, in aapt2's --stable-ids form."""
    path = os.path.join(T, "stable-ids.txt")
    defined = defined_names()
    lines, kind = [], None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r'\s*public static int (\w+)=(\d+);', line)
        if m and kind != "styleable" and (kind, m.group(1)) in defined:
            lines.append(f"com.jalrelin.engmio:{kind}/{m.group(1)} = 0x{int(m.group(2)):08x}")
    open(path, "w").write("\n".join(lines) + "\n")
    return path


def aapt2(*args):
    r = subprocess.run(["aapt2", *args], capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)


def run_aapt(lib_dirs, packages):
    compiled = os.path.join(T, "res-compiled")
    shutil.rmtree(compiled, ignore_errors=True)
    os.makedirs(compiled)
    overlays = []
    for d in lib_dirs + [RES]:
        out = os.path.join(compiled, os.path.basename(os.path.dirname(d)) if d == RES else os.path.basename(d)) + ".zip"
        aapt2("compile", "--dir", d, "-o", out)
        overlays += ["-R", out]
    gen = os.path.join(T, "r-gen")
    shutil.rmtree(gen, ignore_errors=True)
    args = ["link", "-o", os.path.join(T, "resources.ap_"), "-I", FRAMEWORK, "--manifest", MANIFEST,
            "--java", gen, "--auto-add-overlay", "--no-version-vectors", "--stable-ids", write_stable_ids(),
            "--extra-packages", ":".join(packages)] + overlays
    if os.path.isdir(ASSETS):
        args += ["-A", ASSETS]
    aapt2(*args)
    out = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(out, ignore_errors=True)
    for dirpath, _, files in os.walk(gen):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), gen)
            if rel != "com/jalrelin/engmio/R.java":
                os.makedirs(os.path.dirname(os.path.join(out, rel)), exist_ok=True)
                shutil.copy(os.path.join(gen, rel), os.path.join(out, rel))


def write_test_config():
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={T}/resources.ap_\n")
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_merged_assets={ASSETS}\n")
        f.write("android_custom_package=com.jalrelin.engmio\n")


HOSTS = ["app.example", "enigmata.example", "cities.example", "server.example", "service.example",
         "forecast-api.example", "themes.example"]


def write_stub_network():
    """The hosts file and the TLS certificate that point the app's hosts at the backend stand-in."""
    with open(os.path.join(T, "hosts"), "w") as f:
        f.write("127.0.0.1 localhost " + " ".join(HOSTS) + "\n")
    keys, trust = os.path.join(T, "stub-tls.p12"), os.path.join(T, "stub-trust.p12")
    if os.path.exists(trust):
        return
    common = ["-storepass", "changeit", "-storetype", "PKCS12", "-noprompt"]
    subprocess.run(["keytool", "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=app.example", "-keystore", keys,
                    "-ext", "SAN=" + ",".join("dns:" + h for h in HOSTS)] + common, check=True)
    cert = os.path.join(T, "stub.cer")
    subprocess.run(["keytool", "-exportcert", "-alias", "stub", "-file", cert, "-keystore", keys] + common, check=True)
    subprocess.run(["keytool", "-importcert", "-alias", "stub", "-file", cert, "-keystore", trust] + common, check=True)


if __name__ == "__main__":
    unpack_aars()
    unpack_classes()
    run_aapt(*normalise_libraries())
    write_test_config()
    write_stub_network()
