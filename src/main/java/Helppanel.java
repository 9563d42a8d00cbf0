/*
 * Paints the lines array top to bottom over the text background colour. The first baseline is at y
 * 25, and each next line sits one font line height lower.
 */
import java.awt.Canvas;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * The help text, shown in the board's place by 帮助.
 */
class Helppanel extends Canvas {

	wqp11 master;
	/**
	 * Drawn in this order; every entry gets its own line, with no wrapping.
	 */
	static final String[] lines = {
		"按钮:",
		"  后退 / 前进: 退一手 / 进一手; 按住拖动: 退或进十手",
		"  前注 / 后注: 到前面 / 后面有解说的一手; 拖动: 到开局 / 到终局",
		"  数字: 显示或去掉棋子上的手数",
		"  帮助: 显示或关闭本帮助; 取消: 关闭本帮助",
		"  刷新: 重新读入棋谱 (选谱: 输入要看的棋谱名)",
		"  找子: 按下后点棋盘上的子, 退回到下这个子的一手;",
		"        点空点, 前进到第一次下在这里的一手",
		"  返回: 从变化回到原谱",
		"键盘:",
		"  空格或回车 / 右箭头: 进一手; 退格 / 左箭头: 退一手",
		"  下箭头 / 上箭头: 后注 / 前注",
		"  PgDn 或 End: 到终局; PgUp 或 Home: 到开局",
		"点击棋盘:",
		"  有几个变化时, 盘上用 a, b, c… 标出; 点其中一个进入该变化",
		"  点其它空点可以摆子试下, 用“恢复”回到原谱",
		"在解说内容较长超出解说框时，可用鼠标点击框的上方和下方，使解说滚动。"
	};

	Helppanel(wqp11 master) {
		this.master = master;
	}

	public void paint(Graphics g) {
		g.setColor(master.bcolorT);
		g.fillRect(0, 0, getSize().width, getSize().height);
		g.setColor(master.fcolorH);
		g.setFont(master.f1);
		FontMetrics fm = g.getFontMetrics();
		for (int i = 0; i < lines.length; i++)
			g.drawString(lines[i], 20, 25 + i * fm.getHeight());
	}

	/**
	 * Draws at once through getGraphics rather than queueing a repaint.
	 */
	public void repaint1() {
		paint(getGraphics());
	}
}
