/*
 * Selection and flag state that a question exposes for reading, setting and toggling.
 */
package uk.co.dalsanor.learn2;

public interface MonitorableQuestion {

	boolean isSelected();
	void setSelected(boolean selected);
	void toggleSelected();
	boolean isFlagged();
	void toggleFlagged();
	void setFlagged(boolean flagged);
}
