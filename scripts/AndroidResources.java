/*
 * Turns the AAR list files into inputs a plain Maven build can use, driven entirely by main.
 * First, every AAR is unpacked into its own directory. Its jars are copied into a class directory
 * and scanned for R class references, and its res dir, manifest package and assets are collected.
 * Next, normalizeValues rewrites the libraries' values XML in place and writeIds generates one
 * extra id resource dir. Then a single aapt process compiles everything. R_PACKAGES is static
 * state filled by scanRReferences while the AAR loops run, so main reads it only after both loops.
 * A missing framework APK, an aapt that can't be started or a nonzero aapt exit end the process
 * through fail.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build step run by Maven (exec-maven-plugin, phase generate-sources) with the JDK's
 * single-file source launcher: {@code java scripts/AndroidResources.java BASEDIR TARGET PACKAGE}.
 *
 * <ol>
 *   <li>Unpacks every AAR listed (in pom declaration order) in target/aar/main-aars.txt and
 *       extracts its classes.jar and libs/*.jar into target/classes, so Maven's compile and test
 *       class paths see them. AARs only in target/aar/all-aars.txt (test scope, e.g.
 *       androidx.test:monitor from Robolectric) go to target/test-classes.</li>
 *   <li>Makes the libraries' res dirs acceptable to aapt (v1) in one invocation: an attr defined
 *       by more than one library (e.g. androidx.appcompat and com.android.support:appcompat-v7)
 *       is kept only in the first library that defines it (aapt1 refuses duplicate enum/flag
 *       attrs), aapt2's {@code <id name=".."/>} shorthand is rewritten, and ids that layouts
 *       reference with {@code @id/} before any {@code @+id/} are declared up front.</li>
 *   <li>Runs aapt: R.java for the app package and for every library package that has resources
 *       or whose R class library code uses, and a resource
 *       APK (target/resources.ap_) with the app's and all libraries' resources and assets.</li>
 *   <li>Writes com/android/tools/test_config.properties for Robolectric.</li>
 * </ol>
 */
public class AndroidResources {
    /**
     * Handed to aapt with -I as the platform resource table. The environment variable overrides
     * the default path, and main stops before unpacking anything if the path is not a regular
     * file.
     */
    static final String FRAMEWORK_RES = System.getenv().getOrDefault(
            "ANDROID_FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk");
    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
    /**
     * Applied to raw manifest text rather than a parsed document, so the first package="..."
     * anywhere in the file is the one taken.
     */
    static final Pattern PACKAGE = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"");

    /** Packages whose R class some library class refers to (e.g. androidx/appcompat/R$styleable). */
    static final Set<String> R_PACKAGES = new TreeSet<>();
    /**
     * Must match a whole constant-pool string such as androidx/appcompat/R$styleable, giving group
     * 1 androidx/appcompat. A type descriptor like Landroidx/appcompat/R$id; fails the full match
     * because of its trailing semicolon, and only lowercase suffixes after R$ are accepted.
     */
    static final Pattern R_CLASS = Pattern.compile("([A-Za-z0-9_$]+(?:/[A-Za-z0-9_$]+)*)/R\\$[a-z]+");

    /**
     * The arguments are BASEDIR, TARGET and the app package. Both paths are made absolute, so the
     * paths passed to aapt and written to the properties file are absolute too.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = Paths.get(args[1]).toAbsolutePath();
        String appPackage = args[2];
        Path aarDir = target.resolve("aar");
        Path unpacked = aarDir.resolve("unpacked");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path genDir = target.resolve("generated-sources/aapt");
        Path assets = target.resolve("merged-assets");
        Path testRes = target.resolve("generated-test-resources/com/android/tools");
        // Only unpacked, genDir and assets are wiped. Classes and test-classes are merely created
        // if missing, so earlier files there remain, and extracted entries with the same names
        // replace them.
        for (Path p : List.of(unpacked, genDir, assets)) deleteTree(p);
        for (Path p : List.of(unpacked, genDir, assets, classes, testClasses, testRes)) Files.createDirectories(p);

        // Checked before any AAR is unpacked, so a missing framework APK stops the build with an
        // install hint.
        if (!Files.isRegularFile(Paths.get(FRAMEWORK_RES))) {
            fail(FRAMEWORK_RES + " not found: apt-get install -y aapt android-framework-res");
        }

        // A missing list file yields an empty list, and readList drops repeated entries while
        // keeping their first position.
        List<String> mainAars = readList(aarDir.resolve("main-aars.txt"));
        List<String> allAars = readList(aarDir.resolve("all-aars.txt"));

        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        int i = 0;
        // The counter gives each AAR a directory numbered in list order; the third entry,
        // foo-1.0.aar, unpacks to 003-foo-1.0.
        for (String aar : mainAars) {
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(String.format("%03d-%s", ++i, name));
            unzip(Paths.get(aar), dir, null);
            extractClasses(dir, classes);
            Path res = dir.resolve("res");
            // A res dir counts only if it has at least one entry. An AAR with an empty or absent
            // res dir adds no -S argument and no manifest package, though R_PACKAGES may still
            // name its package.
            if (Files.isDirectory(res) && !isEmpty(res)) {
                resDirs.add(res);
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1)); // app code may use e.g. androidx.appcompat.R
            }
            Path libAssets = dir.resolve("assets");
            // With overwrite false, the first AAR in list order keeps an asset path that several
            // AARs share. App assets are copied later with overwrite true and replace any library
            // file at the same path.
            if (Files.isDirectory(libAssets)) copyTree(libAssets, assets, false);
        }
        for (String aar : allAars) {
            // An AAR in both lists was already handled above. Only test-only AARs land in
            // test-<name> directories, and their classes go to test-classes.
            if (mainAars.contains(aar)) continue;
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve("test-" + name);
            unzip(Paths.get(aar), dir, null);
            extractClasses(dir, testClasses);
        }
        // R classes: for every library with resources, and every package whose R library code uses.
        packages.addAll(R_PACKAGES);
        packages.add("com.jaiselrahman.filepicker"); // the file picker's VideoActivity uses its own R
        // The framework package's R comes from the -I table, and the app package's R comes from
        // the -M manifest, so neither belongs in --extra-packages.
        packages.remove("android");
        packages.remove(appPackage);

        Path appRes = base.resolve("src/main/res");
        Path appAssets = base.resolve("src/main/assets");
        // Copied after all library assets, so the app's files win on any shared path.
        if (Files.isDirectory(appAssets)) copyTree(appAssets, assets, true);

        // Resource priority: app first, then libraries in pom order (aapt: first -S wins).
        List<Path> allRes = new ArrayList<>();
        // App res goes first so it takes priority over every library. normalizeValues also depends
        // on this order to record the app's attr definitions before any library is read.
        if (Files.isDirectory(appRes)) allRes.add(appRes);
        allRes.addAll(resDirs);

        // appRes is passed so normalizeValues can read the app's files without rewriting them.
        // Each dropped duplicate attr is listed in dropped-attrs.txt.
        normalizeValues(allRes, appRes, aarDir.resolve("dropped-attrs.txt"));
        // Lives under unpacked, so it is wiped and regenerated on every run. writeIds scans only
        // allRes, never this directory.
        Path idsRes = aarDir.resolve("unpacked/000-ids/res");
        writeIds(allRes, idsRes.resolve("values/ids.xml"));

        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK_RES,
                "-J", genDir.toString(),
                "-A", assets.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        for (Path r : allRes) { cmd.add("-S"); cmd.add(r.toString()); }
        // Added after every real res dir, giving the generated id declarations the lowest
        // priority.
        cmd.add("-S"); cmd.add(idsRes.toString());
        // Packages are joined with colons in sorted TreeSet order, e.g.
        // androidx.appcompat:androidx.core. The flag is left out when the set is empty.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p;
        try {
            // inheritIO sends aapt's output and errors straight to the build's console.
            p = new ProcessBuilder(cmd).inheritIO().start();
        } catch (IOException e) {
            // fail exits the JVM; the throw only lets the compiler see that p is always assigned
            // after this block.
            throw fail("cannot run aapt (" + e.getMessage() + "): apt-get install -y aapt android-framework-res");
        }
        int rc = p.waitFor();
        if (rc != 0) throw fail("aapt failed with exit code " + rc);

        // Every path here is absolute, since base and target were made absolute at the start.
        String props = "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=" + appPackage + "\n";
        Files.writeString(testRes.resolve("test_config.properties"), props);
        // The package count covers library packages only, because android and the app package were
        // removed earlier.
        System.out.printf("AndroidResources: %d AARs (%d with resources), R classes for %s + %d library packages%n",
                mainAars.size(), resDirs.size(), appPackage, packages.size());
    }

    /**
     * Rewrites library values XML into what aapt1 accepts: an attr defined by several libraries is
     * kept only in the first (aapt1 rejects a second enum/flag definition even when identical), and
     * aapt2's {@code <id name=".."/>} shorthand becomes {@code <item type="id" name=".."/>}.
     */
    static void normalizeValues(List<Path> resDirs, Path appRes, Path reportFile) throws Exception {
        // Maps an attr name to the res dir of the first directory, in resDirs order, that defined
        // it. Entries are added only after a whole res dir is done, so repeated definitions inside
        // one library are never dropped against each other.
        Map<String, Path> defined = new HashMap<>();
        List<String> report = new ArrayList<>();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        int removed = 0;
        for (Path res : resDirs) {
            List<Path> valueFiles;
            try (Stream<Path> s = Files.list(res)) {
                // Covers every values* dir (values, values-v21, and so on) and its XML files, both
                // sorted by path, so the kept definition is chosen the same way on every run.
                // listXml wraps I/O errors unchecked so it can serve as a flatMap function.
                valueFiles = s.filter(d -> d.getFileName().toString().startsWith("values"))
                        .sorted().flatMap(AndroidResources::listXml).toList();
            }
            Set<String> definedHere = new HashSet<>();
            // Because the app res dir comes first, its definitions enter defined before any
            // library is read, so a library attr of the same name is always the one dropped.
            boolean isApp = res.equals(appRes); // the app's own files are read, never rewritten
            for (Path f : valueFiles) {
                // A fresh builder is made per file; the factory is namespace aware.
                Document doc = dbf.newDocumentBuilder().parse(f.toFile());
                boolean changed = false;
                // App files only contribute names to definedHere; continue skips the rewrite
                // below.
                if (isApp) {
                    for (Element attr : elements(doc.getElementsByTagName("attr"))) {
                        if (isDefinition(attr)) definedHere.add(attr.getAttribute("name"));
                    }
                    continue;
                }
                // aapt2-only shorthand <id name="x"/> (lifecycle 2.3+, savedstate 1.1+) -> <item type="id" name="x"/>
                NodeList idTags = doc.getElementsByTagName("id");
                // getElementsByTagName returns a live list that shrinks as id nodes are replaced,
                // so elements copies it first and every id element is visited.
                for (Element id : elements(idTags)) {
                    Element item = doc.createElement("item");
                    item.setAttribute("type", "id");
                    item.setAttribute("name", id.getAttribute("name"));
                    id.getParentNode().replaceChild(item, id);
                    changed = true;
                }
                // References such as an attr in a styleable with no format or children are
                // skipped; only definitions can clash.
                for (Element attr : elements(doc.getElementsByTagName("attr"))) {
                    String name = attr.getAttribute("name");
                    if (!isDefinition(attr)) continue;
                    if (defined.containsKey(name)) {
                        // Each report line is tab-separated: attr name, this library's unpacked
                        // dir, kept from, and the dir of the first definer, e.g. x, 004-lib, kept
                        // from, 002-other.
                        report.add(name + "\t" + res.getParent().getFileName() + "\tkept from\t"
                                + defined.get(name).getParent().getFileName());
                        Node parent = attr.getParentNode();
                        // Inside a declare-styleable, the attr is stripped of format and children,
                        // turning it into a reference so the styleable keeps its entry. A
                        // top-level duplicate is removed outright.
                        if ("declare-styleable".equals(((Element) parent).getTagName())) {
                            attr.removeAttribute("format");
                            while (attr.getFirstChild() != null) attr.removeChild(attr.getFirstChild());
                        } else {
                            parent.removeChild(attr);
                        }
                        changed = true;
                        removed++;
                    } else {
                        definedHere.add(name);
                    }
                }
                // Only changed files are serialized, written over the unpacked copy in UTF-8;
                // untouched files keep their original bytes.
                if (changed) {
                    Transformer t = TransformerFactory.newInstance().newTransformer();
                    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                    try (OutputStream out = Files.newOutputStream(f)) {
                        t.transform(new DOMSource(doc), new StreamResult(out));
                    }
                }
            }
            // putIfAbsent keeps the earliest res dir as the owner of each name.
            for (String n : definedHere) defined.putIfAbsent(n, res);
        }
        // Written even when no attr was dropped, so the report file always reflects the latest
        // run.
        Files.write(reportFile, report);
        System.out.println("AndroidResources: dropped " + removed + " duplicate attr definitions");
    }

    /** Declares every id that any layout/menu/xml references, so @id/x before @+id/x compiles. */
    static void writeIds(List<Path> resDirs, Path idsXml) throws IOException {
        // A TreeSet deduplicates names and sorts them, so ids.xml lists each id once in stable
        // order.
        Set<String> ids = new TreeSet<>();
        for (Path res : resDirs) {
            try (Stream<Path> s = Files.walk(res)) {
                // Scans every .xml under the res dir, values files included, not only layouts.
                for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                    String text = Files.readString(f, StandardCharsets.UTF_8);
                    Matcher m = ID_REF.matcher(text);
                    while (m.find()) {
                        int start = m.start();
                        if (start >= 8 && text.startsWith("android:", start - 8)) continue; // @android:id/...
                        ids.add(m.group(1));
                    }
                }
            }
        }
        // Built as plain text without escaping; that is enough because ID_REF only captures
        // letters, digits, underscore and dot.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        sb.append("</resources>\n");
        // The values directory under idsRes does not exist yet on a fresh run.
        Files.createDirectories(idsXml.getParent());
        Files.writeString(idsXml, sb.toString());
    }

    /**
     * Copies a live NodeList into a fixed list so callers can replace or remove nodes while
     * looping. The cast holds because getElementsByTagName returns only elements.
     */
    static List<Element> elements(NodeList nodes) {
        List<Element> list = new ArrayList<>();
        for (int k = 0; k < nodes.getLength(); k++) list.add((Element) nodes.item(k));
        return list;
    }

    /** {@code <attr name="x" format=".."/>} or one with enum/flag children; not a bare reference. */
    static boolean isDefinition(Element attr) {
        // A name starting with android: refers to a framework attr and never counts as a
        // definition. So attr name="android:text" is false, attr name="x" format="color" is true,
        // and a bare attr name="x" is false.
        if (attr.getAttribute("name").startsWith("android:")) return false;
        return attr.hasAttribute("format") || hasElementChild(attr);
    }

    static boolean hasElementChild(Element e) {
        // Only element children count, so whitespace or comments inside an attr do not make it a
        // definition.
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c.getNodeType() == Node.ELEMENT_NODE) return true;
        }
        return false;
    }

    static Stream<Path> listXml(Path dir) {
        try {
            // Collected to a list and restreamed so the sorted .xml files can be flatMapped. An
            // IOException is rethrown unchecked because a function reference cannot throw checked
            // exceptions.
            return Files.list(dir).filter(p -> p.toString().endsWith(".xml")).sorted().toList().stream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Extracts classes.jar and libs/*.jar of an unpacked AAR into a class directory. */
    static void extractClasses(Path aarDir, Path dest) throws IOException {
        List<Path> jars = new ArrayList<>();
        // classes.jar is unpacked first, then libs jars sorted by name. A later jar's entry
        // replaces an earlier one with the same path.
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            // META-INF/ entries are not extracted into the class directory.
            unzip(jar, dest, "META-INF/");
            // Each jar is read a second time just to scan its .class entries; readAllBytes reads
            // only the current entry.
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.getName().endsWith(".class")) scanRReferences(in.readAllBytes());
                }
            }
        }
    }

    /** Reads a class file's constant pool and records every referenced R class's package. */
    static void scanRReferences(byte[] b) {
        java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(b);
        // Data not starting with the class-file magic number is ignored.
        if (buf.getInt() != 0xCAFEBABE) return;
        // Skips the two 2-byte version fields in one 4-byte read.
        buf.getInt(); // minor, major
        // The pool count is unsigned and one more than the number of slots, which run from 1 to
        // count-1.
        int count = buf.getShort() & 0xFFFF;
        for (int idx = 1; idx < count; idx++) {
            int tag = buf.get() & 0xFF;
            switch (tag) {
                // A length-prefixed string: it is decoded straight from the backing array, and the
                // position is then moved past it by hand.
                case 1: {
                    int len = buf.getShort() & 0xFFFF;
                    String utf = new String(b, buf.position(), len, StandardCharsets.UTF_8);
                    buf.position(buf.position() + len);
                    Matcher m = R_CLASS.matcher(utf);
                    if (m.matches()) R_PACKAGES.add(m.group(1).replace('/', '.'));
                    break;
                }
                // Each case skips exactly its payload size (2, 3, 4 or 8 bytes) so the next read
                // lands on the next tag.
                case 7: case 8: case 16: case 19: case 20: buf.getShort(); break;
                case 15: buf.get(); buf.getShort(); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: buf.getInt(); break;
                // These 8-byte constants take two pool slots, so idx advances one extra.
                case 5: case 6: buf.getLong(); idx++; break;
                // Packages already recorded from this class stay in R_PACKAGES.
                default: return; // unknown constant: give up on this class
            }
        }
    }

    /**
     * A null skipPrefix extracts every entry.
     */
    static void unzip(Path zip, Path dest, String skipPrefix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (skipPrefix != null && e.getName().startsWith(skipPrefix)) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dest, such as ../x, stops extraction with
                // an IOException.
                if (!out.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Files.copy reads only the current entry from the zip stream.
                    // REPLACE_EXISTING lets later entries or jars overwrite a file at the same
                    // path.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void copyTree(Path from, Path to, boolean overwrite) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(out);
                } else if (overwrite || !Files.exists(out)) {
                    Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static boolean isEmpty(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            // True when the directory has no entries at all.
            return s.findAny().isEmpty();
        }
    }

    static List<String> readList(Path file) throws IOException {
        List<String> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        // Entries are separated by the platform path separator, so a.aar:b.aar followed by a
        // newline gives two entries. Blank pieces are dropped.
        for (String s : Files.readString(file).trim().split(java.io.File.pathSeparator)) {
            if (!s.isBlank()) out.add(s.trim());
        }
        // The LinkedHashSet removes duplicates but keeps first-seen order, which main relies on as
        // pom order.
        return new ArrayList<>(new LinkedHashSet<>(out));
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order puts children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path q : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(q);
        }
    }

    /**
     * Prints the message and exits with status 1. The returned exception exists only so callers
     * can write throw fail(...).
     */
    static RuntimeException fail(String msg) {
        System.err.println("AndroidResources: " + msg);
        System.exit(1);
        return new IllegalStateException(msg);
    }
}
