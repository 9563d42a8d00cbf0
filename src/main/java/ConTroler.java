import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * The box at the top of the right column: the logo, centred on the general background.
 */
class ConTroler extends Canvas {

	wqp11 master;
	boolean autorun;	//自动播放, 窗口关闭时清除

	ConTroler(int type, wqp11 master) {
		this.master = master;
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		g.setColor(master.bcolorZ);
		g.fillRect(0, 0, d.width, d.height);
		// getWidth and getHeight return -1 until the logo has loaded, so it may sit off centre
		// until repainted.
		g.drawImage(master.imagelogo, (d.width - master.imagelogo.getWidth(this)) / 2,
			(d.height - master.imagelogo.getHeight(this)) / 2, this);
	}
}
