package top.zibin.luban;

/**
 * Stand-in for Luban's CompressionPredicate (library not served): whether a path is compressed.
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
