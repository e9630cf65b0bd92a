// Stand-in for Luban 1.1.x (not served by the registry): says which paths get compressed; the others are passed through.
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
