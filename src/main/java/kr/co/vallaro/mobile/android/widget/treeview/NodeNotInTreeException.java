/*
 * Unchecked exception whose message puts a fixed "tree does not contain the node" sentence before
 * the caller's text.
 */
package kr.co.vallaro.mobile.android.widget.treeview;

public class NodeNotInTreeException extends RuntimeException {
 
        private static final long serialVersionUID = 1L;
 
        public NodeNotInTreeException(final String message) {
                super("The tree does not contain the node specified: " + message);
        }
}
