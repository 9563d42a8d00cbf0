/*
 * Runs the applet inside a real Frame, with one dynamic proxy serving as both AppletStub and
 * AppletContext. Each test drives it with AWT 1.0 events through the button canvas, the board and
 * wqp11.handleEvent, then checks GoPlate's tree, grid and step. start must run first; it reads
 * parameters from applet/wqp.jnlp and records every sound played and every showDocument call.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;

/** Runs the applet as the host would, with the served folder and the example record. */
public class ViewerTest {

	List<String> bells = new ArrayList<>(), shown = new ArrayList<>();
	Frame frame = new Frame();
	wqp12 applet = new wqp12();
	wqp11 wqp;
	GoPlate g;

	//host's part: AppletStub and AppletContext, parameters from the shipped JNLP file
	void start(String qptype) throws Exception {
		File dir = new File("applet");
		URL base = dir.toURI().toURL();
		Map<String, String> p = new HashMap<>();
		Matcher m = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(Files.readString(new File(dir, "wqp.jnlp").toPath()));
		while (m.find()) p.put(m.group(1), m.group(2));
		if (qptype != null) p.put("qptype", qptype);
		// One handler answers both interfaces, and getAppletContext returns the proxy itself.
		// Unlisted methods return null, and each audio clip is a further proxy that logs its file
		// name when played.
		Object host = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AppletStub.class, AppletContext.class}, (o, md, a) -> {
			switch (md.getName()) {
				case "getCodeBase": case "getDocumentBase": return base;
				case "getParameter": return p.get(a[0]);
				case "getAppletContext": return o;
				case "isActive": return true;
				case "getImage": return Toolkit.getDefaultToolkit().getImage((URL)a[0]);
				case "getAudioClip": return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AudioClip.class},
					(c, mc, b) -> {
						if (mc.getName().equals("play")) bells.add(new File(((URL)a[0]).getPath()).getName());
						return null;
					});
				case "showDocument": shown.add(a[0] + " " + a[1]);
			}
			return null;
		});
		applet.setStub((AppletStub)host);
		frame.setLayout(null);
		applet.setBounds(0, 0, 760, 560);
		frame.add(applet);
		frame.setSize(800, 620);
		frame.setVisible(true);
		applet.init();
		applet.validate();
		wqp = applet.wqp;
		g = wqp.goPlate;
		wqp.paint(null);
	}

	@After
	public void close() {
		frame.dispose();
	}

	void act(String label) {
		// Canvas does not handle the action, so postEvent passes it up to the parents as a real
		// press would.
		wqp.multButton.postEvent(new Event(wqp.multButton, Event.ACTION_EVENT, label));
	}

	void key(int id, int key) {
		wqp.handleEvent(new Event(wqp, 0, id, 0, 0, key, 0));
	}

	void mouse(java.awt.Component c, int id, int x, int y) {
		c.postEvent(new Event(c, 0, id, x, y, 0, 0));
	}

	//点棋盘上的点, 如"cb"
	void click(String pt) {
		g.geom();
		// Turns an SGF point into pixels: "cb" is column 2, row 1, so x0 + 2u, y0 + u. geom runs
		// first so u and the origin match the current size.
		int x = g.x0 + (pt.charAt(0) - 'a') * g.u, y = g.y0 + (pt.charAt(1) - 'a') * g.u;
		mouse(g, Event.MOUSE_DOWN, x, y);
		mouse(g, Event.MOUSE_UP, x, y);
	}

	/**
	 * The target must be reachable along first children, or the forward loop never ends.
	 */
	void go(int step) {
		while (g.step < step) act("前进");
		while (g.step > step) act("后退");
	}

	@Test
	public void startsWithTheRecordAndTheParameters() throws Exception {
		start(null);
		assertEquals(new Color(0xE0B060), wqp.bcolorP);
		assertEquals(new Color(0x004000), wqp.fcolorH);
		assertEquals("刷新", wqp.multButton.getLabel(7));
		assertEquals(1, wqp.filein);
		assertTrue(wqp.textArea1.getText().startsWith("黑方: 黑棋\n白方: 白棋\n结果: W+R\n一个小例子"));
	}

	@Test
	public void readsTheRecordTreeAndReportsAnUnreadableAddress() throws Exception {
		start(null);
		// The example has 12 nodes. Node 2 branches into children 3 and 10, node 9 is a pass, and
		// setup stones sit at pd and dp.
		assertEquals(12, g.nrec);
		assertEquals("白提一子，成劫[黑不能马上提回]。", g.nodeCOM[8]);
		assertEquals(3, g.nodez[2]);
		assertEquals(10, g.noded[3]);
		assertEquals(3, g.nodex[10]);
		assertEquals(2, g.nodef[10]);
		assertEquals(-1, g.nodeX[9]);
		assertSame("", g.nodeCOM[1]);
		assertEquals(1, g.qp[15][3]);	//AB[pd]
		assertEquals(2, g.qp[3][15]);
		go(3);
		// Opening fails before anything changes, so the step and the tree stay as they were.
		g.readsgfFile("file:/nowhere/x.sgf");
		assertTrue(wqp.textArea1.getText().contains("file:/nowhere/x.sgf"));
		assertEquals(3, g.step);
		assertEquals(12, g.nrec);
	}

	@Test
	public void stepsCapturesAndChimes() throws Exception {
		start(null);
		act("前进");
		act("前进");
		key(Event.KEY_PRESS, ' ');
		key(Event.KEY_ACTION_RELEASE, Event.RIGHT);
		go(7);
		// drip sounds at step 2, where the record branches, and at step 7, which has a comment.
		assertEquals(List.of("da.au", "drip.au", "da.au", "da.au", "da.au", "da.au", "drip.au"), bells);	//有变化或解说时drip
		assertEquals(1, g.qp[2][1]);
		// Move 8 is white at (1,1) capturing black at (2,1), and backspace puts that stone back.
		act("前进");
		assertEquals(0, g.qp[2][1]);
		assertEquals(2, g.qp[1][1]);
		key(Event.KEY_PRESS, '\b');
		assertEquals(7, g.step);
		assertEquals(1, g.qp[2][1]);
		assertEquals(0, g.qp[1][1]);
		key(Event.KEY_ACTION_RELEASE, Event.LEFT);
		assertEquals(6, g.step);
	}

	@Test
	public void jumpsBetweenCommentsAndToBothEnds() throws Exception {
		start(null);
		// 后注 stops at each commented move and stays at the last move showing the total; 前注 runs
		// back to 0 and stays there.
		int[] forward = {7, 8, 9, 9};
		for (int s : forward) {
			act("后注");
			assertEquals(s, g.step);
		}
		assertTrue(g.putstring.endsWith("共9手"));
		int[] backward = {8, 7, 0, 0};
		for (int s : backward) {
			act("前注");
			assertEquals(s, g.step);
		}
		key(Event.KEY_ACTION_RELEASE, Event.DOWN);
		assertEquals(7, g.step);
		key(Event.KEY_ACTION_RELEASE, Event.END);
		assertEquals(9, g.step);
		key(Event.KEY_ACTION_RELEASE, Event.UP);
		assertEquals(8, g.step);
		key(Event.KEY_ACTION_RELEASE, Event.HOME);
		assertEquals(0, g.step);
		assertTrue(g.putstring.startsWith("黑方"));
	}

	@Test
	public void buttonsReachTheViewerByMouseAndDrag() throws Exception {
		start(null);
		MultButton b = wqp.multButton;
		int w = b.getSize().width, h = b.getSize().height;
		// Button 2 is the right half of the top row. A 20 pixel drag posts drag2, which runs
		// forward to the first branch.
		mouse(b, Event.MOUSE_DOWN, w * 3 / 4, h / 8);	//前进
		mouse(b, Event.MOUSE_UP, w * 3 / 4, h / 8);
		assertEquals(1, g.step);
		act("后退");
		mouse(b, Event.MOUSE_DOWN, w * 3 / 4 - 20, h / 8);
		b.postEvent(new Event(b, 0, Event.MOUSE_DRAG, w * 3 / 4, h / 8, 0, 0));
		mouse(b, Event.MOUSE_UP, w * 3 / 4, h / 8);
		assertEquals(2, g.step);	//拖动: 一直前进到有变化处
		mouse(b, Event.MOUSE_DOWN, w / 4, h * 5 / 8);	//数字
		mouse(b, Event.MOUSE_UP, w / 4, h * 5 / 8);
		assertEquals(1, g.stepNutrue);
		act("数字");
		assertEquals(0, g.stepNutrue);
		mouse(b, Event.MOUSE_DOWN, w * 3 / 4, h * 7 / 8);	//找子
		mouse(b, Event.MOUSE_UP, w * 3 / 4, h * 7 / 8);
		assertTrue(wqp.zhaoz);
		assertTrue(b.down[7]);
	}

	@Test
	public void findsTheMoveOfAStoneOrAPoint() throws Exception {
		start(null);
		act("后注");
		act("后注");
		act("down找子");
		// From step 8, the stone on ba takes the game back to move 1, and the empty point cc
		// forward to move 6. ss was never played on, so the step stays.
		click("ba");
		assertEquals(1, g.step);
		assertFalse(wqp.zhaoz);
		act("down找子");
		click("cc");
		assertEquals(6, g.step);
		act("down找子");
		click("ss");	//从未下过: 不动
		assertEquals(6, g.step);
	}

	@Test
	public void entersAndLeavesAVariation() throws Exception {
		start(null);
		go(2);
		// dd is the second child of node 2, so it opens 变化b; numbering was off before, so bhqssz
		// saves false.
		click("dd");
		assertTrue(g.bianhzt);
		assertEquals("变化b", g.stringbh);
		assertTrue(wqp.board.but6.isVisible());
		assertEquals(1, g.stepNutrue);
		assertFalse(wqp.bhqssz);
		act("后退");
		assertEquals(3, g.step);
		assertTrue(g.putstring.endsWith(" *请用“返回”或“前注”回到原谱"));
		act("前进");
		assertTrue(g.putstring.endsWith("回到原谱"));
		// Releasing 返回 reaches Board, which handles it as 前注 and returns to step 2 with numbering
		// restored.
		mouse(wqp.board.but6, Event.MOUSE_UP, 1, 1);	//返回
		assertEquals(2, g.step);
		assertFalse(g.bianhzt);
		assertFalse(wqp.board.but6.isVisible());
		assertEquals(0, g.stepNutrue);
		click("ab");
		assertEquals(3, g.step);
		assertFalse(g.bianhzt);
	}

	@Test
	public void triesMovesRefusesSuicideAndKoAndRestores() throws Exception {
		start(null);
		go(7);
		// aa would leave white without liberties, and cb right after move 8 would retake the ko,
		// so both are refused.
		click("aa");	//白自杀
		assertEquals(7, g.step);
		act("前进");
		click("cb");	//黑马上提劫
		assertEquals(8, g.step);
		assertEquals(12, g.nn);
		// ee becomes node 12, a sibling after node 9, and step 9 becomes the first trial step.
		click("ee");
		assertEquals(9, g.step);
		assertEquals(12, g.noded[9]);
		assertSame("恢复", wqp.multButton.getLabel(5));
		assertEquals(9, g.baizistep);
		click("ff");
		assertEquals(2, g.qp[5][5]);
		// 恢复 undoes back to step 8 and unlinks node 12. Undoing a lone trial stone or reloading
		// with 刷新 resets the label the same way.
		act("恢复");
		assertEquals(8, g.step);
		assertEquals(-1, g.noded[9]);
		assertEquals("数字", wqp.multButton.getLabel(5));
		assertEquals(1000, g.baizistep);
		click("ee");
		act("后退");
		assertEquals(8, g.step);
		assertEquals(12, g.nn);
		assertEquals("数字", wqp.multButton.getLabel(5));
		click("ee");
		act("刷新");
		assertEquals(0, g.step);
		assertEquals("数字", wqp.multButton.getLabel(5));
	}

	@Test
	public void clicksAboveOrBelowTheCommentaryScrollUntilTheNextComment() throws Exception {
		start(null);
		// A release on the lower panel moves the caret to the end of the commentary, and the next
		// move puts it back at the top.
		mouse(wqp.paneldn, Event.MOUSE_UP, 5, 5);
		assertFalse(wqp.firstdown);
		assertEquals(wqp.textArea1.getText().length(), wqp.textArea1.getCaretPosition());
		act("前进");
		assertTrue(wqp.firstdown);
		assertEquals(0, wqp.textArea1.getCaretPosition());
	}

	@Test
	public void paintsThePositionAtEachSize() throws Exception {
		start(null);
		act("前进");
		for (int s : new int[] {420, 700}) {
			wqp.setSize(s + 162, s);
			wqp.paint(null);
			BufferedImage img = new BufferedImage(g.getSize().width, g.getSize().height, BufferedImage.TYPE_INT_RGB);
			g.paint(img.getGraphics());
			// At both sizes, a third of a cell right of point b on the top line lies inside the
			// first black stone. The centre of a cell with no stone around it shows the board
			// colour.
			assertEquals(Color.black.getRGB(), img.getRGB(g.x0 + g.u + g.u / 3, g.y0));
			assertEquals(wqp.bcolorP.getRGB(), img.getRGB(g.x0 + 5 * g.u + g.u / 2, g.y0 + 5 * g.u + g.u / 2));
		}
	}

	@Test
	public void helpLinksAndWindowDestroy() throws Exception {
		start(null);
		act("帮助");
		assertTrue(wqp.panel2.isVisible());
		assertFalse(g.isVisible());
		Container keys = (Container)wqp.panel2.getComponent(1);
		// The three parts of the key row are released in turn: two open their pages in a new
		// window, and the help then closes.
		for (int i = 0; i < 3; i++) mouse(keys.getComponent(i), Event.MOUSE_UP, 1, 1);
		assertFalse(wqp.panel2.isVisible());
		assertTrue(g.isVisible());
		assertEquals(List.of("http://weiqi.example/ _blank", "http://author.example/author.html _blank"), shown);
		wqp.handleEvent(new Event(wqp, Event.WINDOW_DESTROY, null));
		assertFalse(wqp.isVisible());
	}

	@Test
	public void choosesARecordByName() throws Exception {
		// qptype z loads nothing at start and makes button 7 选谱. The dialog's field starts with
		// the sgf parameter, and its action loads that record.
		start("z");
		assertEquals(0, wqp.filein);
		assertEquals("选谱", wqp.multButton.getLabel(7));
		act("选谱");
		assertEquals("example.sgf", wqp.textField.getText());
		wqp.textField.postEvent(new Event(wqp.textField, Event.ACTION_EVENT, "example.sgf"));
		assertEquals(1, wqp.filein);
		assertEquals(12, g.nrec);
	}
}
