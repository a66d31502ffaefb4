package kr.co.vallaro.mobile.android.widget.treeview;

/**
 * Exception thrown when a tree is not correctly configured
 */
public class TreeConfigurationException extends RuntimeException {
 
        private static final long serialVersionUID = 1L;
 
        /**
         * Unchecked like NodeNotInTreeException, but the message is passed on without a prefix.
         */
        public TreeConfigurationException(final String message) {
                super(message);
        }
}
