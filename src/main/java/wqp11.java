/*
 * Builds and lays out a record-viewer screen, and turns its buttons, keys and mouse clicks into
 * navigation calls on goPlate. The constructor takes sizes, colour strings, images and flags from
 * master and creates the components, with goPlate on the left and a right column holding
 * conTroler, textArea1, board and multButton. paint redoes that layout from the current size each
 * time it runs. handleEvent and action share state: filein of 0 makes most navigation return at
 * once; drag1 picks a longer jump and is cleared after each move; firstup and firstdown size the
 * scrolling of the commentary; helpstate says whether panel2 (help) or goPlate is showing.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.TextField;

/**
 * Extends the bare AWT Container, which has no layout manager by default, so every child is placed
 * only by the explicit setSize and setLocation calls in the constructor and paint.
 */
class wqp11 extends Container {

	Panel panel1;
	Panel panel2;	//帮助板
	Panel panelup;	//右上板
	Panel paneldn;	//右下板
	int tt;
	byte[] inbyte = new byte[200];
	TextField textField;
	MultButton multButton;
	GoPlate goPlate;	//左板
	Board board;
	ConTroler conTroler;
	TextArea textArea1;
	TextArea textArea2;

	int countn;
	//firstup&firstdown: 记录为下一步鼠标点击选择注释所做的准备
 
	Image image;	//红球
	Image imager1, imagel1;
	Image imager2, imagel2;
	Image imager3, imagel3;
	Image imageopen;
	Image imagecross;
	Image imager4, imagel4;
	Image imagel5;
	Image imagestop;
	Image imagelogo;

	int length = 1000;
	int number;
	boolean botdown = false;
	int point;
	int goid;
	int gotime;

	int filein;
	boolean dqp = true;
	boolean bdefault1, bdefault2, bdefault3;
	String str;
	String string1, string2;
	/**
	 * Set to 1 by any of the drag labels in action. While it is nonzero, the next 前注, 后注, 后退 or 前进
	 * takes its longer-jump path, and each of those handlers sets it back to 0.
	 */
	int drag1;	//表示用鼠标拖动按钮
	int drag2;
	int dragn = 10;
	boolean zhaoz=false;
	boolean bools=true;
	/**
	 * Paired with firstdown. A click above the commentary when firstup is true jumps the caret 180
	 * characters; when it is false the jump is 12. A click below does the same with firstdown.
	 */
	boolean firstup = true;	//是否第一次用鼠标选择注释？
	boolean firstdown = true;
	wqp12 master;
	int framewidth, frameheight;	//每次paint中修改
	int w1, w2, h2, h3, h4, h5, sb, ow2;
	Font f1;
	Dimension r;
	java.net.URL codeBase;

	/**
	 * Read only when 前注 leaves bianhzt mode, where it decides whether goPlate.stepNutrue is set to
	 * 1 or 0.
	 */
	boolean bhqssz=false;
	Color bcolorT, bcolorB, bcolorP, bcolorZ, fcolorT, fcolorB, fcolorP, fcolorH;
	Helppanel help;
	boolean helpstate = false;	//为true说明在用户正看帮助信息,false说明用户不需要帮助信息

	int spanelw;	//显示帮助的ScroPanel的宽度

	/**
	 * Order matters here: sizes and colours are needed before the components that use them, and
	 * conTroler must exist before goPlate, which is given it.
	 */
	wqp11(wqp12 master, String str) {
		this.master = master;
		this.str = str;

		framewidth = master.framewidth;
		frameheight = master.frameheight;
		setSize(framewidth, frameheight);

		// ow2 is the fixed base width of the right column, and conTroler is always sized ow2 wide.
		ow2 = 162;
		sb = 2;	//goPlate上下空边距宽度,控制goPlate大小
		h2 = 61;	//conTroler高度
		if (framewidth > 650) {
			h4 = 30;	//board高度
			h5 = 120;	//multButton高度
		}
		else {
			h4 = 26;	//board高度
			h5 = 104;	//multButton高度
		}
		// For a 700x500 frame, h4=30 and h5=120, so h3 = 500-2-2-61-30-120-10 = 275.
		h3 = frameheight - sb - sb - h2 - h4 - h5 - 10;	//textArea1高度+2个panel高度和
		w1 = framewidth - ow2;	//左边正方形goPlate的实际宽度
		w2 = ow2;	//公共组件区的宽度
		// Keeps the left area about square. With 700x500: w1=538, wy=538-500+4=42, so
		// w1=538-42+2=498 and w2=162+42-2=202. If wy is negative, nothing changes.
		int wy = w1 - frameheight + sb + sb;
		if (wy >= 0) {
			w1 = w1 - wy + sb;
			w2 = w2 + wy - sb;
		}

		filein = 0;

		// bcolor and fcolor each hold four six-digit hex groups, starting at offsets 0, 7, 14 and
		// 21. One separator character between groups is skipped. So each string needs at least 27
		// characters, or charAt throws StringIndexOutOfBoundsException.
		int g0 = 0, g1 = 0, g2 = 0;
		g0 = getInt(master.bcolor.charAt(0), master.bcolor.charAt(1));
		g1 = getInt(master.bcolor.charAt(2), master.bcolor.charAt(3));
		g2 = getInt(master.bcolor.charAt(4), master.bcolor.charAt(5));
		bcolorT = new Color(g0, g1, g2);
		g0 = getInt(master.bcolor.charAt(7), master.bcolor.charAt(8));
		g1 = getInt(master.bcolor.charAt(9), master.bcolor.charAt(10));
		g2 = getInt(master.bcolor.charAt(11), master.bcolor.charAt(12));
		bcolorB = new Color(g0, g1, g2);	
		g0 = getInt(master.bcolor.charAt(14), master.bcolor.charAt(15));
		g1 = getInt(master.bcolor.charAt(16), master.bcolor.charAt(17));
		g2 = getInt(master.bcolor.charAt(18), master.bcolor.charAt(19));
		bcolorP = new Color(g0, g1, g2);
		g0 = getInt(master.bcolor.charAt(21), master.bcolor.charAt(22));
		g1 = getInt(master.bcolor.charAt(23), master.bcolor.charAt(24));
		g2 = getInt(master.bcolor.charAt(25), master.bcolor.charAt(26));
		bcolorZ = new Color(g0, g1, g2);
		g0 = getInt(master.fcolor.charAt(0), master.fcolor.charAt(1));
		g1 = getInt(master.fcolor.charAt(2), master.fcolor.charAt(3));
		g2 = getInt(master.fcolor.charAt(4), master.fcolor.charAt(5));
		fcolorT = new Color(g0, g1, g2);
		g0 = getInt(master.fcolor.charAt(7), master.fcolor.charAt(8));
		g1 = getInt(master.fcolor.charAt(9), master.fcolor.charAt(10));
		g2 = getInt(master.fcolor.charAt(11), master.fcolor.charAt(12));
		fcolorB = new Color(g0, g1, g2);
		g0 = getInt(master.fcolor.charAt(14), master.fcolor.charAt(15));
		g1 = getInt(master.fcolor.charAt(16), master.fcolor.charAt(17));
		g2 = getInt(master.fcolor.charAt(18), master.fcolor.charAt(19));
		fcolorP = new Color(g0, g1, g2);
		g0 = getInt(master.fcolor.charAt(21), master.fcolor.charAt(22));
		g1 = getInt(master.fcolor.charAt(23), master.fcolor.charAt(24));
		g2 = getInt(master.fcolor.charAt(25), master.fcolor.charAt(26));
		fcolorH = new Color(g0, g1, g2);
		setBackground(bcolorZ);

		if (framewidth > 650)
			f1 = new Font("仿宋_GB2312", Font.PLAIN, 13);
		else f1 = new Font("仿宋_GB2312", Font.PLAIN, 12);
		
		panel1 = new Panel();
		panelup = new Panel();
		paneldn = new Panel();

		string1 = "";
		string2 = "";
		codeBase = master.getCodeBase();
		imagel4 = master.getImage(codeBase, "left4.gif");
		imager1 = master.getImage(codeBase, "right1.gif");
		imagel1 = master.getImage(codeBase, "left1.gif");
		imager2 = master.getImage(codeBase, "right2.gif");
		imager3 = master.getImage(codeBase, "right3.gif");
		imagel2 = master.getImage(codeBase, "left2.gif");
		imagel3 = master.getImage(codeBase, "left3.gif");
		image = master.getImage(codeBase, "red-ball.gif");	//红球
		imagecross = master.getImage(codeBase, "xz.gif");
		imageopen = master.getImage(codeBase, "open.gif");
		imagelogo = master.getImage(codeBase, "logo.jpg");

		board = new Board(this);
		conTroler = new ConTroler(1, this);
		goPlate = new GoPlate(conTroler, this);

		textArea1 = new TextArea("", 10, 10, TextArea.SCROLLBARS_NONE);
		textArea1.setFont(f1);
		textArea1.setBackground(bcolorT);
		textArea1.setForeground(fcolorT);
		textArea1.setEditable(false);
		textArea1.setText("");

		// The length guards stop charAt from throwing on a short qptype. A 'z' or 'Z' at index 4
		// clears bools.
		if (master.qptype.length()>4){
			if (master.qptype.charAt(4)=='z' || master.qptype.charAt(4)=='Z')
				bools=false;
			else bools=true;
		}

		if (master.qptype.length()>0)
		{
			// A 'z' or 'Z' at index 0 clears dqp. The multButton then shows 选谱 in place of 刷新 as
			// its seventh label.
			if (master.qptype.charAt(0)=='z' || master.qptype.charAt(0)=='Z')
				dqp=false;
			else dqp=true;
		}

		if (dqp)
			multButton = new MultButton(this, "后退", "前进", "前注", "后注", "数字", "帮助", "刷新", "找子", 3, 2, 3, 2, 3, 2, 3, 2);
		else multButton = new MultButton(this, "后退", "前进", "前注", "后注", "数字", "帮助", "选谱", "找子", 3, 2, 3, 2, 3, 2, 3, 2);

		// In AWT the child added first sits on top in z-order. panel2 is added last, in the same
		// spot as goPlate, so the help action hides goPlate to make panel2 visible.
		add(multButton);
		add(goPlate);
		add(conTroler);
		add(textArea1);
		add(board);
		add(panelup);
		add(paneldn);

		help = new Helppanel (this);	//帮助窗口
		FontMetrics fm = getFontMetrics(f1);
		// The width fits the longest help sentence plus 55 pixels. The height allows 45 text lines
		// plus 50.
		help.setSize(55+fm.stringWidth("在解说内容较长超出解说框时，可用鼠标点击框的上方和下方，使解说滚动。"), 50+45*fm.getHeight());
//定义取消按钮panel
		Container keypan = new Panel();
		Container helppan = new Panel();
		ImagButton button0 = new ImagButton(image, "取消", 3, f1);
		ImagButton button1 = new ImagButton(imager1, "软件作者：王明教授", 4, f1);
		ImagButton button2 = new ImagButton(imager1, "Copyright 2000 EXAMPLE CORP.", 4, f1);
		button0.setForeground(fcolorB);
		button0.setBackground(bcolorB);
		button2.setForeground(fcolorT);
		button2.setBackground(bcolorZ);
		button1.setForeground(fcolorT);
		button1.setBackground(bcolorZ);

		keypan.add(button0);
		keypan.add(button2);
		keypan.add(button1);

		// Only the two link buttons get a hand cursor. Their clicks open pages in action.
		button2.entercur = new Cursor(Cursor.HAND_CURSOR);
		button1.entercur = new Cursor(Cursor.HAND_CURSOR);

		// With h5=120 the cancel button is 30 pixels high.
		button0.setSize(70, h5/4);
		int w2v=5+fm.stringWidth("Copyright 2000 EXAMPLE CORP.");
		button2.setSize(w2v, 35);
		int w1v=5+fm.stringWidth("软件作者：王明教授");
		button1.setSize(w1v, 35);
		// Uses the wider of the left area (less 20) and the button row, which is the cancel
		// button's 70 plus the two measured label widths and 20 of margin.
		spanelw = Math.max(w1-20, 70 + w2v + w1v + 20);

		ScroP sss = new ScroP(ScrollPane.SCROLLBARS_ALWAYS);
		sss.add(help);
		// Leaves 60 pixels below the scroll pane for the keypan row, in the South of panel2.
		sss.setSize(spanelw, frameheight-sb-sb-60);

		helppan.add(sss);
		panel2 = new Panel();
		panel2.setSize(w1, frameheight-sb-sb);	//上下空边沿与goPlate相同
		panel2.setLayout(new BorderLayout(5, 5));
		panel2.add("Center", helppan);
		panel2.add("South", keypan);
		panel2.setLocation(sb, sb);	//和goPlate有相同的边界
		panel2.setVisible(false);
		add(panel2);
	}

	/**
	 * Plays one of master's two audio clips. Both are used after a jump: bellda when the landing
	 * node has no commentary and dd2 is at most 1, belldrip otherwise.
	 */
	public void belldrip(){
		master.au_drip.play();
	}

	public void bellda(){
		master.au_da.play();
	}

	//两个十六进制字符转为0~255的整数
	public int getInt(char first,char second)
	{
		int high = 0, low = 0;
		if (first=='A' || first=='a') high = 10;
		else if (first=='B' || first=='b') high = 11;
		else if (first=='C' || first=='c') high = 12;
		else if (first=='D' || first=='d') high = 13;
		else if (first=='E' || first=='e') high = 14;
		else if (first=='F' || first=='f') high = 15;
		else high = Integer.parseInt(String.valueOf(first));

		if (second=='A' || second=='a') low = 10;
		else if (second=='B' || second=='b') low = 11;
		else if (second=='C' || second=='c') low = 12;
		else if (second=='D' || second=='d') low = 13;
		else if (second=='E' || second=='e') low = 14;
		else if (second=='F' || second=='f') low = 15;
		else low = Integer.parseInt(String.valueOf(second));
		return high*16+low;
	}

	/**
	 * Runs the whole layout pass from the current size on every paint, so the column widths, font
	 * and component bounds follow resizes.
	 */
	public void paint(Graphics g) {	//paint调整字体和各组件的位置大小
		r = getSize();
		framewidth = r.width;	//每次paint中都修改
		frameheight = r.height;
		setSize(framewidth, frameheight);

		if (framewidth > 650) {
			h4 = 30;	//board高度
			h5 = 120;	//multButton高度
		}
		else {
			h4 = 26;	//board高度
			h5 = 104;	//multButton高度
		}
		h3 = frameheight - sb - sb - h2 - h4 - h5 - 10;	//textArea1高度+2个panel高度和
		w1 = framewidth - ow2;	//左边正方形goPlate的实际宽度
		w2 = ow2;	//公共组件区的宽度
		int wy = w1 - frameheight + sb + sb;
		if (wy >= 0) {
			w1 = w1 - wy;
			w2 = w2 + wy;
		}

		// Both dimensions must pass each tier. For example, 800x550 fails the first test and
		// passes the second, so the font is 14.
		if ( r.width > 1000 && r.height > 600 )
		    f1 = new Font("仿宋_GB2312", Font.PLAIN, 15);
		else if ( r.width > 660 && r.height > 500 ) {
			f1 = new Font("仿宋_GB2312", Font.PLAIN, 14);
		}
		else if ( r.width > 620 && r.height > 450 ) {
			f1 = new Font("仿宋_GB2312", Font.PLAIN, 13);
		}
		else {
			f1 = new Font("仿宋_GB2312", Font.PLAIN, 12);
		}
		
		textArea1.setFont(f1);
		goPlate.setSize(w1-sb-sb, frameheight-sb-sb);
		conTroler.setSize(ow2, h2);
		panelup.setSize(w2, 10);
		paneldn.setSize(w2, 10);
		// panelup and paneldn, each 10 high, take 20 from h3. textArea1 starts at sb+h2+10 with
		// height h3-20, so it ends at sb+h2+h3-10, which is where paneldn is placed.
		textArea1.setSize(w2 - sb - sb, h3 - 10 - 10);
		board.setSize(w2 - sb - sb, h4);
		multButton.setSize(w2 - sb - sb, h5);

		goPlate.setLocation(sb,sb);
		int addw = 0;
		// When the right column is wider than the controller (ow2 wide), the controller is
		// centred in it.
		if (w2-ow2>0) addw=(w2-ow2)/2;
		conTroler.setLocation(w1 + addw, sb);
		panelup.setLocation(w1+2, sb+h2);
		textArea1.setLocation(w1+2, sb+h2+10);
		paneldn.setLocation(w1+2, sb+h2+h3-10);
		board.setLocation(w1+2, sb+h2+h3);
		multButton.setLocation(w1+2, sb+h2+h3+h4);
	}
	/**
	 * Uses the AWT 1.0 event model. Returning true consumes the event; otherwise it is passed on
	 * to super.handleEvent.
	 */
	public boolean handleEvent(Event e) {
		switch (e.id) {
			// On window close, stops master and autorun, restores multButton slots 1, 2 and 5 to
			// their default labels and slot 5's image, then hides this container.
			case Event.WINDOW_DESTROY:
				master.stop();
				conTroler.autorun=false;
				multButton.setLabel("后退",1);
				multButton.setLabel("前进",2);
				multButton.setImage(0,5);
				multButton.setLabel("数字",5);
				setVisible(false);
				return true;

			case Event.MOUSE_UP:	//点击解说框上方或下方使解说滚动
				Point textLocation = textArea1.getLocation();
				int poin = textArea1.getCaretPosition();
				// dy is the click's offset from the top of textArea1. Clicks above the area give a
				// negative dy and are counted as upward scrolls.
				int dy = e.y-textLocation.y;
				if (dy<25){
					// For example, with the caret at 300, a first click up moves it to 120 and the
					// next click up moves it to 108. Positions below 0 are clamped to 0.
					if (firstup){
						if (poin-180>0)
							textArea1.setCaretPosition(poin-180);
						else  textArea1.setCaretPosition(0);
					}
					else {
						if (poin<12)
							textArea1.setCaretPosition(0);
						else
							textArea1.setCaretPosition(poin-12);
					}
					firstup = false;
					firstdown = true;
					textArea1.requestFocus();
					return true;
				}
				else if (dy>25){
					if (firstdown){
						// TextComponent puts the caret at the end of the text when the position
						// passes the text length, so no upper clamp is done here.
						textArea1.setCaretPosition(poin+180);	//textArea1.setCaretPosition返回為void
					}
					else {
						textArea1.setCaretPosition(poin+12);
					}
					// Flipping both flags makes the next click in the opposite direction use the
					// large 180 jump again.
					firstup = true;
					firstdown = false;
					textArea1.requestFocus();
					return true;
				}
				//dy==25时继续往下执行

			case Event.KEY_PRESS:// char
				if (e.key == ' ' || e.key == '\n') goPlate.gonext();
				else if (e.key == '\b') goPlate.goback();
				//无break,继续往下执行
			case Event.KEY_ACTION_RELEASE:// int

				if (e.key == Event.RIGHT) goPlate.gonext();
				else if (e.key == Event.LEFT) goPlate.goback();
				else if (e.key == Event.DOWN) {
					// goPlate.boolcom is off during the skip, so the middle steps do less work.
					// The loop stops at the first node with non-empty nodeCOM, or where nodez is
					// negative. Then putcom shows the landing step and a sound marks the result.
					goPlate.resetDZ();
					goPlate.boolcom = false;	//不运行某些实质性东西
					do {
						goPlate.gonext();
					}while ( goPlate.nodez[goPlate.nodecurrent]>=0 && goPlate.nodeCOM[goPlate.nodecurrent] == "" );
					goPlate.boolcom = true;
					goPlate.first1=false;
					goPlate.putcom(goPlate.step);
					if ( goPlate.dd2 <= 1 && goPlate.nodeCOM[goPlate.nodecurrent] == "" )
						bellda();
					else
						belldrip();
				}
				else if (e.key == Event.UP) {
					// Steps back while the parent node (nodef) has empty commentary and step is
					// above 0. The last goback runs with boolcom restored, so only that step does
					// its full update.
					goPlate.resetDZ();
					goPlate.boolcom = false;	//不运行某些实质性东西
					while (goPlate.step > 0 && goPlate.nodeCOM[goPlate.nodef[goPlate.nodecurrent]] == "" ) {
						goPlate.goback();
					}
					goPlate.boolcom = true;
					goPlate.first1=false;
					goPlate.goback();
				}
				else if (e.key == Event.PGDN || e.key == Event.END) {
					// Like DOWN, but it ignores commentary and keeps going until nodez at the
					// current node is negative.
					goPlate.resetDZ();
					goPlate.boolcom = false;	//不运行某些实质性东西
					do {
						goPlate.gonext();
					}while ( goPlate.nodez[goPlate.nodecurrent]>=0 );
					goPlate.boolcom = true;
					goPlate.first1=false;
					goPlate.putcom(goPlate.step);
					if ( goPlate.dd2 <= 1 && goPlate.nodeCOM[goPlate.nodecurrent] == "" )
						bellda();
					else
						belldrip();
				}
				else if (e.key == Event.PGUP || e.key == Event.HOME) {
					// Rewinds to step 0 with boolcom off, then does one last goback with it back
					// on.
					goPlate.resetDZ();
					goPlate.boolcom = false;	//不运行某些实质性东西
					while (goPlate.step > 0) {
						goPlate.goback();
					}
					goPlate.boolcom = true;
					goPlate.first1=false;
					goPlate.goback();
				}
				break;
		}

		return super.handleEvent(e);
	}

	public boolean action(Event e, Object arg) {
		if ("前注".equals(arg)) {
			// Outside bianhzt mode, 前注 acts like the HOME key when drag1 is set, and like the UP
			// key otherwise.
			if (!goPlate.bianhzt){
				if (filein == 0) return true;
				if (drag1!=0) {
					goPlate.resetDZ();
					goPlate.boolcom = false;	//不运行某些实质性东西
					while (goPlate.step > 0) {
						goPlate.goback();
					}
					goPlate.boolcom = true;
					goPlate.first1=false;
					goPlate.goback();
				}
				else {
					goPlate.resetDZ();
					goPlate.boolcom = false;	//不运行某些实质性东西
					while (goPlate.step > 0 && goPlate.nodeCOM[goPlate.nodef[goPlate.nodecurrent]] == "" ) {
						goPlate.goback();
					}
					goPlate.boolcom = true;
					goPlate.first1=false;
					goPlate.goback();
				}
			}
			else {
				// Leaving bianhzt mode: undo through huif if slot 5 shows 恢复, decrement bianhn
				// without going below 0, clear stringbh and call gobackDZ. Then either redraw the
				// numbers or put the comment, depending on bhqssz.
				if (multButton.getLabel(5)=="恢复")
					goPlate.huif();
				goPlate.resetDZ();
				if (goPlate.bianhn>0) goPlate.bianhn--;
				goPlate.bianhzt = false;
				goPlate.stringbh = "";
				goPlate.gobackDZ();
				if (bhqssz) {
					goPlate.stepNutrue=1;
				}
				else {
					goPlate.stepNutrue=0;
				}
				board.but6.setVisible(false);
				board.repaint();
				if ( goPlate.stepNutrue == 1 ) {
					goPlate.repaint1();
				}
				else {
					goPlate.putcom(goPlate.step);
				}
				if (drag1!=0) {
					goPlate.resetDZ();
					goPlate.boolcom = false;	//不运行某些实质性东西
					while (goPlate.step > 0) {
						goPlate.goback();
					}
					goPlate.boolcom = true;
					goPlate.first1=false;
					goPlate.goback();
				}
			}
			drag1 = 0;
			drag2 = 0;
			return true;
		} else if ("后注".equals(arg)) {
			if (filein == 0) return true;
			// Without drag1 this is the DOWN-key jump to the next commented node. With drag1 it is
			// the END-key jump.
			if (drag1==0) {
				goPlate.resetDZ();
				goPlate.boolcom = false;	//不运行某些实质性东西
				do {
					goPlate.gonext();
				}while ( goPlate.nodez[goPlate.nodecurrent]>=0 && goPlate.nodeCOM[goPlate.nodecurrent] == "" );
				goPlate.boolcom = true;
				goPlate.first1=false;
				goPlate.putcom(goPlate.step);
				if ( goPlate.dd2 <= 1 && goPlate.nodeCOM[goPlate.nodecurrent] == "" )
					bellda();
				else
					belldrip();
			}
			else {
				goPlate.resetDZ();
				goPlate.boolcom = false;	//不运行某些实质性东西
				do {
					goPlate.gonext();
				}while ( goPlate.nodez[goPlate.nodecurrent]>=0 );
				goPlate.boolcom = true;
				goPlate.first1=false;
				goPlate.putcom(goPlate.step);
				if ( goPlate.dd2 <= 1 && goPlate.nodeCOM[goPlate.nodecurrent] == "" )
					bellda();
				else
					belldrip();
			}
			drag1 = 0;
			drag2 = 0;
			return true;
		} else if ("恢复".equals(arg)) {
			if (filein == 0) return true;
			goPlate.huif();
			return true;
		} else if ("数字".equals(arg)) {
			if (!goPlate.bianhzt){
				// Flips stepNutrue between 0 and 1 (1-0=1, 1-1=0). It is ignored in bianhzt mode.
				goPlate.stepNutrue = 1 - goPlate.stepNutrue;
				goPlate.first1=false;
				goPlate.repaint1();
			}
			return true;
		} else if ("帮助".equals(arg)) {
			// Toggles between help and goPlate. 取消 below always returns to goPlate.
			if (!helpstate) {
				goPlate.setVisible(false);
				help.repaint1();
				helpstate = true;
				panel2.setVisible(true);
			}
			else {
				panel2.setVisible(false);
				goPlate.setVisible(true);
				helpstate = false;
			}
			return true;
		}
		else if ("取消".equals(arg)) {
			panel2.setVisible(false);
			goPlate.setVisible(true);
			helpstate = false;
			return true;
		}
		else if ("后退".equals(arg)) {
			// In bianhzt mode, when slot 5 is not 恢复 and the current node has a nodex or noded
			// other than -1, going back is refused and a hint is appended. The endsWith check
			// keeps it from being added twice.
			if (goPlate.bianhzt && multButton.getLabel(5)!="恢复" &&
			  (goPlate.nodex[goPlate.nodecurrent]!=-1 || goPlate.noded[goPlate.nodecurrent]!=-1) ){
				String ssx = " *请用“返回”或“前注”回到原谱";
				if (!goPlate.putstring.endsWith(ssx))
					goPlate.putstr(ssx, 2);
			}
			else {
				if (filein == 0) return true;
				if (drag1 == 0) {
					goPlate.goback();
				}
				else {
					// With drag1 set, baizistep is recorded before one goback. If it is unchanged,
					// or slot 5 shows 恢复, up to 9 more gobacks run while the node tests hold. The
					// loop stops as soon as baizistep changes.
					int wwt = goPlate.baizistep;
					goPlate.goback();
					goPlate.resetDZ();
					if (multButton.getLabel(5)=="恢复" || wwt == goPlate.baizistep) {
						goPlate.boolcom = false;
						for (int i=0;i<9;i++){
							if ( goPlate.nodef[goPlate.nodecurrent]!=-1 && goPlate.noded[goPlate.nodez[goPlate.nodecurrent]]==-1 
								&& (!goPlate.bianhzt || (goPlate.nodex[goPlate.nodecurrent]==-1 && goPlate.noded[goPlate.nodecurrent]==-1)) )
								goPlate.goback();
							if (wwt != goPlate.baizistep) break;
						}
						goPlate.boolcom = true;
						goPlate.putcom(goPlate.step);
					}
				}
			}
			drag1 = 0;
			drag2 = 0;
			return true;
		} else if ("前进".equals(arg)) {
			if (filein == 0) return true;
			board.repaint();
			if (drag1 != 0) {
				goPlate.boolcom = false;
				goPlate.gonext();
				// Up to 9 more gonext calls run, each only while the next node (nodez) exists and
				// its noded is -1. After that, putcom and a sound report where it stopped.
				for (int i=0;i<9;i++){
					if ( goPlate.nodez[goPlate.nodecurrent]!=-1 && goPlate.noded[goPlate.nodez[goPlate.nodecurrent]] ==-1 )
						goPlate.gonext();
				}
				goPlate.boolcom = true;
				goPlate.putcom(goPlate.step);
				if ( goPlate.dd2 <= 1 && goPlate.nodeCOM[goPlate.nodecurrent] == "" )
					bellda();
				else
					belldrip();
			}
			else {
				goPlate.gonext();
			}
			drag1 = 0;
			drag2 = 0;
			return true;
		} else if ("drag1".equals(arg)) {
			// All four drag labels only set drag1 to 1. They do no navigation.
			drag1=1;
			return true;
		} else if ("drag2".equals(arg)) {
			drag1=1;
			return true;
		} else if ("drag3".equals(arg)) {
			drag1=1;
			return true;
		} else if ("drag4".equals(arg)) {
			drag1=1;
			return true;
		} else if ("刷新".equals(arg)) {
			// Before rereading master.str1, slot 5 is switched back from 恢复 to 数字, and huif is
			// called.
			if (multButton.getLabel(5)=="恢复"){
				multButton.setImage(0,5);
				multButton.setLabel("数字",5);
				goPlate.huif();
			}
			goPlate.readsgfFile(master.str1);
			return true;
		} else if ("找子".equals(arg)) {
			// drawup8 runs only when no file is loaded (filein 0) and bianhzt is off. down找子 sets
			// zhaoz in every other case.
			if (filein == 0 && !goPlate.bianhzt) multButton.drawup8();
			return true;
		}
		else if ("down找子".equals(arg)) {
			if (filein == 0 && !goPlate.bianhzt) return true;
			zhaoz = true;
			return true;
		}
		else if ("Copyright 2000 EXAMPLE CORP.".equals(arg)) {
			// Opens a page in a new browser window through master.cont. The URL constructor's
			// MalformedURLException is an IOException and is ignored here.
			try {
				java.net.URL t = new java.net.URL("http://weiqi.example/");
				master.cont.showDocument(t,"_blank");
			} catch (java.io.IOException em){	}
			return true;
		}
		else if ("软件作者：王明教授".equals(arg)) {
			try {
				java.net.URL t = new java.net.URL("http://author.example/author.html");
				master.cont.showDocument(t,"_blank");
			} catch (java.io.IOException em){	}
			return true;
		}
		// Labels not matched above go to the default Component.action handling.
		return super.action(e, arg);
	}

	/**
	 * Left empty, so a repaint() of this container neither clears the background nor calls paint.
	 * paint, and with it the layout pass, runs only when AWT calls it directly.
	 */
	public void update(Graphics g) {
	}
}
