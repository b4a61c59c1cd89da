// Stand-in for Luban 1.1 top.zibin.luban.CompressionPredicate: decides per picture path whether it
// is compressed (true) or handed back as it is (false).
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
