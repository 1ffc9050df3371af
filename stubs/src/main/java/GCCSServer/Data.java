// Stands in for the GCCS/EOS-CAC server, which commands call-control machines and so is not rebuilt;
// a plain stand-in that lets the program run.
package GCCSServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import JavaUtils.event.DelphiWriter;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.DBConnInfo_s;
import JavaUtils.struct.DbCPF_s;
import JavaUtils.struct.PreDefMessage_s;

/**
 * What the server holds: the session data read from the data file (gccs.txt), the DB connections
 * and predefined messages as the client updates them, and the stored scripts, all in memory.
 *
 * The data file has one record a line, fields separated by '|', '#' starts a comment line:
 * <pre>
 * userfield|id|name|type|deleted      type 1 gives field 100+id, any other 1000+id; deleted 0/1
 * service|id|name
 * group|id|name
 * ivrapp|id|name
 * language|id|name|in_use             in_use 1 = offered, anything else = not
 * dbconn|id|name|jdbc url|timeout|user|password|conn_limit|time_threshold|kp_alive_time|kp_alive_query
 * message|id|name|text
 * cpf|object|field id|name|caption|op type   object 1..11 (see protocol.md 1d)
 * script|id|name|comment              seeded as an empty script (no actions)
 * </pre>
 */
class Data {
    /** A stored script: its name and its body bytes (Delphi-coded, opaque here) in a scratch event. */
    static class Script {
        final String name;
        final OutputBswEvent body = new OutputBswEvent(0, 0, (byte) 0, 0, 0, 0, 0);

        Script(String name) {
            this.name = name;
        }
    }

    /** Plain records by kind (userfield, service, group, ivrapp, language), in file order. */
    final Map<String, List<String[]>> lists = new TreeMap<>();
    final TreeMap<Integer, DBConnInfo_s> dbConns = new TreeMap<>();
    final TreeMap<Integer, PreDefMessage_s> messages = new TreeMap<>();
    final Vector<DbCPF_s>[] cpf = new Vector[12];
    final TreeMap<Integer, Script> scripts = new TreeMap<>();
    final File folder;

    Data(File folder) throws IOException {
        this.folder = folder;
        for (int i = 0; i < cpf.length; i++)
            cpf[i] = new Vector<>();
        try (BufferedReader r = Files.newBufferedReader(new File(folder, "gccs.txt").toPath(), StandardCharsets.UTF_8)) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.trim().isEmpty() || line.trim().startsWith("#"))
                    continue;
                String[] f = line.split("\\|", -1);
                for (int i = 0; i < f.length; i++)
                    f[i] = f[i].trim();
                switch (f[0]) {
                    case "dbconn":
                        dbConns.put(num(f[1]), new DBConnInfo_s(num(f[1]), f[2], f[3], num(f[4]), f[5], f[6],
                            num(f[7]), num(f[8]), num(f[9]), f[10]));
                        break;
                    case "message":
                        messages.put(num(f[1]), new PreDefMessage_s(num(f[1]), f[2], f[3]));
                        break;
                    case "cpf":
                        cpf[num(f[1])].add(new DbCPF_s(num(f[2]), f[3], f[4], num(f[5])));
                        break;
                    case "script":
                        storeSeed(num(f[1]), f[2], f[3]);
                        break;
                    default:
                        lists.computeIfAbsent(f[0], k -> new ArrayList<>()).add(Arrays.copyOfRange(f, 1, f.length));
                }
            }
        }
    }

    private static int num(String s) {
        return Integer.parseInt(s);
    }

    /** Records of one kind (empty if the file has none). */
    List<String[]> list(String kind) {
        return lists.getOrDefault(kind, new ArrayList<>());
    }

    /** The minimal empty script of protocol.md 4, written with the Delphi codec. */
    private void storeSeed(int id, String name, String comment) throws IOException {
        Script s = new Script(name);
        DelphiWriter.WriteInteger(s.body, 10);      // schema
        DelphiWriter.WriteInteger(s.body, 1);       // textual
        DelphiWriter.WriteInteger(s.body, id);
        DelphiWriter.WriteString(s.body, name);
        DelphiWriter.WriteString(s.body, comment);
        DelphiWriter.WriteInteger(s.body, 10);      // start node x, y
        DelphiWriter.WriteInteger(s.body, 10);
        DelphiWriter.WriteListBegin(s.body);
        DelphiWriter.WriteListEnd(s.body);
        scripts.put(id, s);
    }

    void store(int id, String name, byte[] body) throws IOException {
        Script s = new Script(name);
        s.body.write(body);
        scripts.put(id, s);
    }

    /** Removes the virtual scripts of main id (ids above 10000 whose id/10000 is the main). */
    void deleteVirtuals(int id) {
        scripts.keySet().removeIf(v -> v > 10000 && v / 10000 == id);
    }

    /** A main script followed by its virtuals in ascending id; empty if the main is not stored. */
    List<Integer> batch(int main) {
        List<Integer> ids = new ArrayList<>();
        if (main > 10000 || !scripts.containsKey(main))
            return ids;
        ids.add(main);
        ids.addAll(scripts.subMap(main * 10000 + 1, main * 10000 + 10000).keySet());
        return ids;
    }

    /** Every main with its virtuals, mains by name (case-insensitive, then id) or by id. */
    List<Integer> all(boolean byName) {
        List<Integer> mains = new ArrayList<>();
        for (int id : scripts.keySet())
            if (id <= 10000)
                mains.add(id);
        if (byName)
            mains.sort(Comparator.comparing((Integer id) -> scripts.get(id).name, String.CASE_INSENSITIVE_ORDER)
                .thenComparing(id -> id));
        List<Integer> ids = new ArrayList<>();
        for (int m : mains)
            ids.addAll(batch(m));
        return ids;
    }

    /**
     * The record stream of protocol.md 5 for a folder given as a backslash path under the data
     * folder (e.g. "Ivr\eng"): the folder, its files if files, then if tree each subfolder with
     * its whole subtree, depth first.
     */
    byte[] folderStream(String path, boolean tree, boolean files) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        writeDir(new DataOutputStream(b), new File(folder, path.replace('\\', File.separatorChar)), path, tree, files);
        return b.toByteArray();
    }

    private void writeDir(DataOutputStream out, File dir, String path, boolean tree, boolean files) throws IOException {
        File[] all = dir.listFiles();
        if (all == null)
            all = new File[0];
        Arrays.sort(all);
        List<File> subs = new ArrayList<>(), plain = new ArrayList<>();
        for (File f : all)
            (f.isDirectory() ? subs : plain).add(f);
        if (!tree)
            subs.clear();
        if (!files)
            plain.clear();
        writeElement(out, path.substring(path.lastIndexOf('\\') + 1), path);
        out.writeBoolean(false);                    // ignore_empty_dir
        out.writeShort(subs.size());
        out.writeShort(plain.size());
        for (File f : plain)
            writeElement(out, f.getName(), path + "\\" + f.getName());
        for (File d : subs)
            writeDir(out, d, path + "\\" + d.getName(), true, files);
    }

    /** FileElement: schema, name, path, slim; a String is its UTF-8 byte count, then the bytes. */
    private static void writeElement(DataOutputStream out, String name, String path) throws IOException {
        out.writeInt(1);
        for (String s : new String[] {name, path}) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            out.writeInt(b.length);
            out.write(b);
        }
        out.writeBoolean(false);
    }
}
