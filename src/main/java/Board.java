import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * The status strip under the commentary: the move shown, or the variation's name with its 返回
 * button, which does what 前注 does in variation mode.
 */
class Board extends Panel {

	wqp11 master;
	ImagButton but6;

	Board(wqp11 master) {
		this.master = master;
		setLayout(null);
		but6 = new ImagButton(master.image, "返回", 3, master.f1);
		but6.setVisible(false);
		add(but6);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		GoPlate p = master.goPlate;
		g.setColor(master.bcolorZ);
		g.fillRect(0, 0, d.width, d.height);
		// The 返回 button is kept at the right edge, 62 wide, whatever the strip's size.
		but6.setBounds(d.width - 64, 2, 62, d.height - 4);
		g.setColor(master.fcolorT);
		g.setFont(master.f1);
		int c = p.nodeC[p.nodecurrent];
		// Colour 0, as at the root, shows no colour name.
		String s = p.bianhzt ? p.stringbh : "第" + p.step + "手" + (c == 1 ? " 黑" : c == 2 ? " 白" : "");
		g.drawString(s, 6, (d.height + g.getFontMetrics().getAscent()) / 2 - 2);
	}

	public boolean action(Event e, Object arg) {
		if ("返回".equals(arg)) return master.action(e, "前注");
		return false;
	}
}
