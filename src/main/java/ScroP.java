import java.awt.ScrollPane;

/**
 * The scroll pane around the help panel.
 */
class ScroP extends ScrollPane {

	/**
	 * policy is a ScrollPane scrollbar constant, passed on unchanged.
	 */
	ScroP(int policy) {
		super(policy);
	}
}
