import java.awt.Canvas;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A button with an image and a label. Type 2 draws the label then the image, type 3 the image then
 * the label, type 4 the label alone with no frame (a link). A click posts the label.
 */
class ImagButton extends Canvas {

	Image image;
	String label;
	int type;
	boolean down;
	Cursor entercur;	//鼠标在按钮上时的光标

	ImagButton(Image image, String label, int type, Font f) {
		this.image = image;
		this.label = label;
		this.type = type;
		setFont(f);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		draw(g, image, label, type, 0, 0, d.width, d.height, down, this);
	}

	//画一个按钮, MultButton也用
	static void draw(Graphics g, Image img, String s, int type, int x, int y, int w, int h, boolean down, Component c) {
		g.setColor(c.getBackground());
		g.fillRect(x, y, w, h);
		if (type != 4) g.draw3DRect(x, y, w - 1, h - 1, !down);
		FontMetrics fm = g.getFontMetrics();
		// The icon is h - 6 pixels square, at most 16, and absent for type 4. Text and icon are
		// centred together with a 4-pixel gap.
		int is = type == 4 ? 0 : Math.min(h - 6, 16);
		int sw = fm.stringWidth(s);
		int tx = x + (w - sw - is - 4) / 2 + (down ? 1 : 0);
		// A pressed button draws its content one pixel down and right.
		int ty = y + (h + fm.getAscent()) / 2 - 2 + (down ? 1 : 0);
		if (type == 3) {
			g.drawImage(img, tx, y + (h - is) / 2, is, is, c);
			tx += is + 4;
		}
		else if (type == 2) g.drawImage(img, tx + sw + 4, y + (h - is) / 2, is, is, c);
		g.setColor(c.getForeground());
		g.drawString(s, tx, ty);
	}

	public boolean mouseEnter(Event e, int x, int y) {
		if (entercur != null) setCursor(entercur);
		return true;
	}

	public boolean mouseDown(Event e, int x, int y) {
		down = true;
		repaint();
		return true;
	}

	public boolean mouseUp(Event e, int x, int y) {
		down = false;
		repaint();
		// The action is posted on every release, wherever the mouse is, and goes up to the parent
		// that handles it.
		deliverEvent(new Event(this, Event.ACTION_EVENT, label));
		return true;
	}
}
