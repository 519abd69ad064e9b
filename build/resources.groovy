// Build step (run by gmavenplus in generate-sources): unpacks the AARs that Maven resolved, runs
// Debian's aapt over src/main/res and the AARs' res, and renumbers the anim type to 0x01: the code's
// AnimRes holds 0x7f01.... values, while aapt v1 keeps type 0x01 for attr, so res/values/public.xml
// pins the anims at another type id and this step swaps the two types afterwards.
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.*

def base = project.basedir
def target = new File(project.build.directory)
def gen = new File(target, 'generated-sources/aapt')
def aarDir = new File(target, 'aar')
def apk = new File(target, 'resources.ap_')

def unzip = { File zip, String prefix, File dest ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            if (e.directory || !e.name.startsWith(prefix)) return
            def out = new File(dest, e.name.substring(prefix.length()))
            out.parentFile.mkdirs()
            out.bytes = z.getInputStream(e).bytes
        }
    }
}

def resDirs = [new File(base, 'src/main/res')]
def packages = ['app.base']
project.artifacts.findAll { it.type == 'aar' }.sort { it.artifactId }.each { a ->
    def dir = new File(aarDir, a.groupId + '.' + a.artifactId)
    if (!dir.exists()) unzip(a.file, '', dir)
    def classes = new File(target, a.scope == 'test' ? 'test-classes' : 'classes')
    ([new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles() ?: []).toList())
        .each { if (it.exists()) unzip(it, '', classes) }
    def res = new File(dir, 'res')
    if (res.exists() && res.list().length > 0) resDirs << res
    def rtxt = new File(dir, 'R.txt')
    if (rtxt.exists() && rtxt.length() > 0) {
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }
}

gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-A', new File(base, 'src/main/assets').path,
           '-J', gen.path, '-F', apk.path, '--extra-packages', packages.unique().join(':')]
resDirs.each { cmd += ['-S', it.path] }
def p = cmd.execute()
def err = new StringBuffer()
p.consumeProcessOutput(System.out, err)
if (p.waitFor() != 0) throw new RuntimeException('aapt failed:\n' + err)

// ---- swap the resource types 0x01 and ANIM (ids 0x7fTTxxxx) everywhere ----
final int ANIM = 0x02
def swap = { int id ->
    int t = (id >>> 16) & 0xff
    if ((id >>> 24) == 0x7f && (t == 1 || t == ANIM)) return (int) ((id & 0xff00ffffL) | ((t == 1 ? ANIM : 1) << 16))
    id
}
// Res_value: size(2) res0(1) dataType(1) data(4); reference and attribute values hold ids
def fixValue = { ByteBuffer b, int at ->
    int type = b.get(at + 3) & 0xff
    if (type == 1 || type == 2) b.putInt(at + 4, swap(b.getInt(at + 4)))
}
def fixArsc = { byte[] data ->
    def b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
    int pos = b.getShort(2) & 0xffff
    while (pos < data.length) {
        int type = b.getShort(pos) & 0xffff, hsize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4)
        if (type == 0x0200) { // package: type string pool, then typeSpec and type chunks
            int typeStrings = pos + b.getInt(pos + 8 + 4 + 256)
            int strStart = typeStrings + b.getInt(typeStrings + 20)
            boolean utf8 = (b.getInt(typeStrings + 16) & 0x100) != 0
            int off1 = strStart + b.getInt(typeStrings + 28), offA = strStart + b.getInt(typeStrings + 28 + 4 * (ANIM - 1))
            int len = utf8 ? 7 : 12 // both names have four letters: swap them in place
            byte[] s1 = new byte[len], sA = new byte[len]
            b.position(off1); b.get(s1); b.position(offA); b.get(sA)
            b.position(off1); b.put(sA); b.position(offA); b.put(s1)
            int c = pos + hsize
            while (c < pos + size) {
                int ct = b.getShort(c) & 0xffff, ch = b.getShort(c + 2) & 0xffff, cs = b.getInt(c + 4)
                if (ct == 0x0202 || ct == 0x0201) {
                    int id = b.get(c + 8) & 0xff
                    if (id == 1 || id == ANIM) b.put(c + 8, (byte) (id == 1 ? ANIM : 1))
                }
                if (ct == 0x0201) {
                    int count = b.getInt(c + 12), entries = c + b.getInt(c + 16)
                    for (int i = 0; i < count; i++) {
                        int o = b.getInt(c + ch + 4 * i)
                        if (o == -1) continue
                        int e = entries + o, es = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff
                        if ((flags & 1) == 0) { fixValue(b, e + es); continue }
                        b.putInt(e + 8, swap(b.getInt(e + 8)))
                        int n = b.getInt(e + 12)
                        for (int k = 0; k < n; k++) {
                            int m = e + es + 12 * k
                            b.putInt(m, swap(b.getInt(m)))
                            fixValue(b, m + 4)
                        }
                    }
                }
                c += cs
            }
        }
        pos += size
    }
    data
}
def fixXml = { byte[] data ->
    def b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
    if ((b.getShort(0) & 0xffff) != 0x0003) return data
    int pos = b.getShort(2) & 0xffff
    while (pos < data.length) {
        int type = b.getShort(pos) & 0xffff, hsize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4)
        if (type == 0x0180) {
            for (int i = pos + hsize; i < pos + size; i += 4) b.putInt(i, swap(b.getInt(i)))
        } else if (type == 0x0102) {
            int ext = pos + hsize
            int start = b.getShort(ext + 8) & 0xffff, asize = b.getShort(ext + 10) & 0xffff, count = b.getShort(ext + 12) & 0xffff
            for (int i = 0; i < count; i++) fixValue(b, ext + start + asize * i + 12)
        }
        pos += size
    }
    data
}
def entries = [:]
def stored = [] as Set // what aapt leaves uncompressed (sounds, images) stays so: openFd needs it
new ZipFile(apk).withCloseable { z -> z.entries().each { e ->
    entries[e.name] = z.getInputStream(e).bytes
    if (e.method == ZipEntry.STORED) stored << e.name
} }
new ZipOutputStream(new FileOutputStream(apk)).withCloseable { out ->
    entries.each { String name, byte[] data ->
        if (name == 'resources.arsc') data = fixArsc(data)
        else if (name.endsWith('.xml')) data = fixXml(data)
        def e = new ZipEntry(name)
        if (name == 'resources.arsc' || name in stored) {
            def crc = new CRC32(); crc.update(data)
            e.method = ZipEntry.STORED; e.size = data.length; e.compressedSize = data.length; e.crc = crc.value
        }
        out.putNextEntry(e); out.write(data); out.closeEntry()
    }
}
gen.eachFileRecurse { f ->
    if (!f.name.endsWith('.java')) return
    f.text = f.text.replaceAll(/0x7f0([12])([0-9a-f]{4})/) { all, t, rest ->
        '0x7f0' + (t == '1' ? ANIM : 1) + rest
    }
}
project.addCompileSourceRoot(gen.path)
// stand-ins for outside code that the app calls, and the stub server that the tests and the start run
project.addCompileSourceRoot(new File(base, 'stubs/java').path)
project.addTestCompileSourceRoot(new File(base, 'stubs/server').path)

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}\n" +
    "android_resource_apk=${apk.path}\nandroid_custom_package=com.studio\n"
