/*
 * Draws eight buttons in one canvas through ImagButton.draw, each half the width and a quarter of
 * the height. Mouse events become action events carrying strings, which wqp11 handles; wqp11
 * changes labels and images through the 1-based setters.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

/**
 * The eight buttons of the right column, numbered 1 to 8 row by row in two columns. A press posts
 * "down" plus the label, a release the label; a drag along buttons 1 to 4 posts "drag1" to "drag4".
 */
class MultButton extends Canvas {

	wqp11 master;
	String[] label;
	int[] type;
	Image[] own, image;	//按钮本来的图和现在的图
	boolean[] down = new boolean[8];
	int pressed;	//按下的按钮 1~8, 0为无

	MultButton(wqp11 master, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8,
			int t1, int t2, int t3, int t4, int t5, int t6, int t7, int t8) {
		this.master = master;
		label = new String[] {s1, s2, s3, s4, s5, s6, s7, s8};
		type = new int[] {t1, t2, t3, t4, t5, t6, t7, t8};
		own = new Image[] {master.imagel1, master.imager1, master.imagel2, master.imager2,
			master.imagel3, master.imager3, master.imageopen, master.imagecross};
		image = own.clone();
		setBackground(master.bcolorB);
		setForeground(master.fcolorB);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		g.setFont(master.f1);
		for (int i = 0; i < 8; i++)
			ImagButton.draw(g, image[i], label[i], type[i], i % 2 * (d.width / 2), i / 2 * (d.height / 4),
				d.width / 2, d.height / 4, down[i], this);
	}

	public String getLabel(int i) {
		return label[i - 1];
	}

	public void setLabel(String s, int i) {
		label[i - 1] = s;
		repaint();
	}

	//which 0: 本来的图, 1: 第二幅图(只有按钮5有: 恢复)
	public void setImage(int which, int i) {
		// Only the second image is master.imagel4, and which 0 puts back the button's own image.
		image[i - 1] = which == 0 ? own[i - 1] : master.imagel4;
		repaint();
	}

	public void drawup8() {
		down[7] = false;
		repaint();
	}

	void post(String s) {
		deliverEvent(new Event(this, Event.ACTION_EVENT, s));
	}

	public boolean mouseDown(Event e, int x, int y) {
		Dimension d = getSize();
		// Column from x and row from y, clamped so the last pixel row and column stay in range.
		// Example: on a 200 by 400 canvas, (150, 50) is row 0, column 1, button 2.
		pressed = Math.min(y * 4 / d.height, 3) * 2 + Math.min(x * 2 / d.width, 1) + 1;
		master.drag2 = x;
		down[pressed - 1] = true;
		repaint();
		post("down" + label[pressed - 1]);
		return true;
	}

	public boolean mouseDrag(Event e, int x, int y) {
		// Only buttons 1 to 4 drag. Every drag event farther than master.dragn from the press x
		// posts again.
		if (pressed >= 1 && pressed <= 4 && Math.abs(x - master.drag2) > master.dragn) post("drag" + pressed);
		return true;
	}

	public boolean mouseUp(Event e, int x, int y) {
		if (pressed == 0) return true;
		// Button 8 stays drawn down after release until drawup8 lifts it when the find ends.
		if (pressed != 8) down[pressed - 1] = false;
		repaint();
		String s = label[pressed - 1];
		pressed = 0;
		post(s);
		return true;
	}
}
