/*
 * Reads a game record into a tree held in parallel int arrays, where each node stores its first
 * child, next sibling, previous sibling and parent as indices, with -1 for none. It replays that
 * tree onto the qp grid. parse builds the tree from SGF text, and play and back apply or undo one
 * node, using libs and take to find captures and capt to remember them. Moving methods end in
 * putcom, which rebuilds the commentary and repaints. mouseDown turns a click into a find, a step
 * into a child, or a trial stone kept in the spare nodes after nrec.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * The board: reads an SGF record into a tree of nodes (node 0 the root), steps along it, and
 * takes variation, trial and find clicks. wqp11 drives it through the node arrays and methods.
 */
class GoPlate extends Canvas {

	wqp11 master;
	int[] nodez, noded, nodex, nodef;	//第一个后继, 下一个兄弟, 上一个兄弟, 父节点
	String[] nodeCOM;	//解说, 无则为""
	int[] nodeX, nodeY, nodeC;	//着点(-1为虚着), 颜色 1黑 2白
	/**
	 * Each entry packs one removed stone so back can restore it with its move number: a stone from
	 * move 6 at (2,1) is stored as 6*1024+2*32+1 = 6209. x and y get 5 bits each, so this holds
	 * for boards up to 32 wide.
	 */
	int[][] capt;	//每手提的子: 手数*1024+x*32+y
	int nrec, nn;	//棋谱节点数, 已用节点数(其后为摆子)
	int nodecurrent, step, dd2;
	int size = 19;
	int[][] qp, num;	//盘面, 落子手数
	int[][] mark;
	int seq;
	String pb, pw, re;
	String putstring = "";
	boolean boolcom = true, first1 = true, dz = true;
	int stepNutrue;
	boolean bianhzt;	//变化状态
	int bianhn, bhstep;
	String stringbh = "";
	int baizistep = 1000;	//摆子的第一手, 1000为无
	int u, x0, y0;	//格宽和左上角

	GoPlate(ConTroler conTroler, wqp11 master) {
		this.master = master;
		parse(";");
	}

	public void readsgfFile(String address) {
		try {
			byte[] b = new java.net.URL(address).openStream().readAllBytes();
			// Decoding as ISO-8859-1 maps every byte to one char, which is enough to find a CA[
			// property. The bytes are then decoded again with that charset, or as UTF-8 when there
			// is none.
			String s = new String(b, "ISO-8859-1");
			int i = s.indexOf("CA[");
			s = new String(b, i < 0 ? "UTF-8" : s.substring(i + 3, s.indexOf(']', i)));
			if (baizistep != 1000) huif();
			parse(s);
		} catch (Exception e) {
			putstring = "";
			putstr("无法读取棋谱: " + address, 2);
			return;
		}
		master.filein = 1;
		if (bianhzt) stepNutrue = master.bhqssz ? 1 : 0;
		bianhzt = false;
		bianhn = 0;
		stringbh = "";
		master.board.but6.setVisible(false);
		putcom(0);
	}

	//读SGF: 节点, 变化, 属性和带\转义的值
	void parse(String s) {
		// One node per ';' plus 500 spare nodes for trial stones; a ';' inside a comment only
		// makes the count larger.
		int n = 500;	//摆子留的节点
		for (int i = 0; i < s.length(); i++)
			if (s.charAt(i) == ';') n++;
		nodez = new int[n]; noded = new int[n]; nodex = new int[n]; nodef = new int[n];
		nodeX = new int[n]; nodeY = new int[n]; nodeC = new int[n];
		nodeCOM = new String[n];
		capt = new int[n][];
		int[] stack = new int[s.length() + 1];
		int sp = 0, cur = -1;
		nn = 0;
		size = 19;
		pb = pw = re = null;
		String name = "", setup = "";
		boolean value = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '(') stack[sp++] = cur;
			else if (c == ')') {
				// Closing the outermost bracket stops parsing, so only the first game of a
				// collection is read. Example: (;(;)(;)) gives node 0 with children 1 and 2, since
				// each ')' returns cur to the node saved at its '('.
				if (--sp <= 0) break;	//只读第一局
				cur = stack[sp];
			}
			else if (c == ';') {
				blank(nn);
				link(nn, cur);
				cur = nn++;
			}
			else if (c >= 'A' && c <= 'Z') {
				// Only capitals build a name, so lowercase letters in a long name are dropped. A
				// capital after a value starts a new name, while more [..] values right after one
				// keep it, as in AB[pd][dp].
				if (value) name = "";
				value = false;
				name += c;
			}
			else if (c == '[' && cur >= 0) {
				StringBuffer v = new StringBuffer();
				for (i++; i < s.length() && s.charAt(i) != ']'; i++) {
					if (s.charAt(i) == '\\') i++;
					v.append(s.charAt(i));
				}
				value = true;
				// Comments are stored interned, so an empty C[] is the same object as the "" that
				// blank stores; chime compares by identity.
				String t = v.toString();
				if (name.equals("B") || name.equals("W")) {
					nodeC[cur] = name.equals("B") ? 1 : 2;
					// Only a two-letter value sets a point, and an empty one leaves nodeX at -1, a
					// pass. tt on a 19 board falls off the grid, and play treats it as a pass too.
					if (t.length() == 2) {
						nodeX[cur] = t.charAt(0) - 'a';
						nodeY[cur] = t.charAt(1) - 'a';
					}
				}
				else if ((name.equals("AB") || name.equals("AW")) && t.length() == 2) setup += name.charAt(1) + t;
				else if (name.equals("C")) nodeCOM[cur] = t.intern();
				else if (name.equals("SZ")) size = Integer.parseInt(t.trim());
				else if (name.equals("PB")) pb = t;
				else if (name.equals("PW")) pw = t;
				else if (name.equals("RE")) re = t;
			}
		}
		nrec = nn;
		qp = new int[size][size];
		num = new int[size][size];
		mark = new int[size][size];
		// Setup stones from every node are gathered as triples such as Bpd. They are placed only
		// on the starting position, and points off the board are skipped.
		for (int i = 0; i + 2 < setup.length(); i += 3) {
			int x = setup.charAt(i + 1) - 'a', y = setup.charAt(i + 2) - 'a';
			if (x >= 0 && y >= 0 && x < size && y < size) qp[x][y] = setup.charAt(i) == 'B' ? 1 : 2;
		}
		nodecurrent = step = 0;
	}

	//新节点: 无后继, 无兄弟, 虚着, 无解说
	void blank(int n) {
		nodez[n] = noded[n] = nodex[n] = nodeX[n] = -1;
		nodeC[n] = 0;
		nodeCOM[n] = "";
	}

	//n作为p的最后一个后继
	void link(int n, int p) {
		// Appending at the tail keeps children in file order, which fixes the letters a, b, c and
		// the variation index in mouseDown. Example: node 10, a second child of node 2 whose first
		// child is 3, gets noded[3]=10 and nodex[10]=3.
		nodef[n] = p;
		if (p < 0) return;
		if (nodez[p] < 0) nodez[p] = n;
		else {
			int k = nodez[p];
			while (noded[k] >= 0) k = noded[k];
			noded[k] = n;
			nodex[n] = k;
		}
	}

	boolean onboard(int x, int y) {
		return x >= 0 && y >= 0 && x < size && y < size;
	}

	//走节点n的着手并提掉无气的对方棋子
	void play(int n) {
		nodecurrent = n;
		step++;
		int x = nodeX[n], y = nodeY[n], c = nodeC[n];
		int[] t = new int[size * size];
		int k = 0;
		if (onboard(x, y)) {
			qp[x][y] = c;
			num[x][y] = step;
			for (int d = 0; d < 4; d++) {
				// Java's remainder keeps the sign, so d from 0 to 3 gives the offsets (-1,0),
				// (0,-1), (1,0) and (0,1).
				int a = x + (d - 1) % 2, b = y + (d - 2) % 2;
				if (onboard(a, b) && qp[a][b] == 3 - c && libs(a, b, 3 - c) == 0) k = take(a, b, 3 - c, t, k);
			}
		}
		capt[n] = new int[k];
		System.arraycopy(t, 0, capt[n], 0, k);
	}

	//悔一手, 被提的子放回
	void back() {
		int n = nodecurrent, x = nodeX[n], y = nodeY[n];
		if (onboard(x, y)) {
			qp[x][y] = num[x][y] = 0;
			for (int i = 0; i < capt[n].length; i++) {
				int p = capt[n][i];
				qp[(p >> 5) & 31][p & 31] = 3 - nodeC[n];
				num[(p >> 5) & 31][p & 31] = p >> 10;
			}
		}
		nodecurrent = nodef[n];
		step--;
	}

	//气数(重复计数, 只看是否为0)
	int libs(int x, int y, int c) {
		// A new seq marks visited points without clearing mark. An empty point next to several
		// stones is counted more than once, so the result only tells zero from non-zero.
		seq++;
		return libs1(x, y, c);
	}

	int libs1(int x, int y, int c) {
		if (!onboard(x, y)) return 0;
		if (qp[x][y] == 0) return 1;
		if (qp[x][y] != c || mark[x][y] == seq) return 0;
		mark[x][y] = seq;
		return libs1(x + 1, y, c) + libs1(x - 1, y, c) + libs1(x, y + 1, c) + libs1(x, y - 1, c);
	}

	int take(int x, int y, int c, int[] t, int k) {
		if (!onboard(x, y) || qp[x][y] != c) return k;
		t[k++] = num[x][y] * 1024 + x * 32 + y;
		qp[x][y] = num[x][y] = 0;
		k = take(x + 1, y, c, t, k);
		k = take(x - 1, y, c, t, k);
		k = take(x, y + 1, c, t, k);
		return take(x, y - 1, c, t, k);
	}

	public void gonext() {
		if (nodez[nodecurrent] >= 0) {
			play(nodez[nodecurrent]);
			chime();
		}
	}

	void chime() {
		if (!boolcom) return;
		putcom(step);
		if (dd2 <= 1 && nodeCOM[nodecurrent] == "") master.bellda();
		else master.belldrip();
	}

	public void goback() {
		if (step > 0) {
			// Undoing the first trial stone, a trial node whose parent is in the record, ends
			// trial mode through huif instead of a plain back.
			if (nodecurrent >= nrec && nodef[nodecurrent] < nrec) {
				huif();
				return;
			}
			back();
		}
		if (boolcom) putcom(step);
	}

	//回到变化开始处
	public void gobackDZ() {
		boolcom = false;
		goback();
		while (step > 0 && nodez[nodecurrent] >= 0 && noded[nodez[nodecurrent]] < 0) goback();
		boolcom = true;
		putcom(step);
	}

	//恢复: 去掉摆的子, 回到摆子前
	public void huif() {
		while (nodecurrent >= nrec) back();
		if (nn > nrec) {
			if (nodex[nrec] >= 0) noded[nodex[nrec]] = -1;
			else nodez[nodef[nrec]] = -1;
		}
		nn = nrec;
		baizistep = 1000;
		master.multButton.setImage(0, 5);
		master.multButton.setLabel("数字", 5);
		if (boolcom) putcom(step);
	}

	public void resetDZ() {
		dz = false;
		repaint();
	}

	public void putstr(String s, int how) {
		putstring += s;
		if (how == 2) master.textArea1.setText(putstring);
	}

	public void putcom(int step) {
		dd2 = 0;
		for (int k = nodez[nodecurrent]; k >= 0; k = noded[k]) dd2++;
		String s = "";
		if (step == 0) {
			if (pb != null) s += "黑方: " + pb + "\n";
			if (pw != null) s += "白方: " + pw + "\n";
			if (re != null) s += "结果: " + re + "\n";
		}
		s += nodeCOM[nodecurrent];
		if (dd2 == 0) s += bianhzt ? " *请用“返回”或“前注”回到原谱" : (s.length() > 0 ? "\n" : "") + "共" + step + "手";
		putstring = "";
		putstr(s, 2);
		master.firstup = master.firstdown = true;
		dz = true;
		master.board.repaint();
		repaint();
	}

	public void repaint1() {
		paint(getGraphics());
	}

	public void update(Graphics g) {
		paint(g);
	}

	void geom() {
		Dimension d = getSize();
		// Leaves one cell of margin on each side for the coordinates: a 420 by 420 canvas at size
		// 19 gives u = 420/21 = 20 and x0 = y0 = (420 - 360)/2 = 30.
		u = Math.min(d.width, d.height) / (size + 2);
		x0 = (d.width - u * (size - 1)) / 2;
		y0 = (d.height - u * (size - 1)) / 2;
	}

	public void paint(Graphics g) {
		geom();
		g.setFont(master.f1);
		FontMetrics fm = g.getFontMetrics();
		if (first1) {	//边框和坐标
			Dimension d = getSize();
			g.setColor(master.bcolorZ);
			g.fillRect(0, 0, d.width, d.height);
			g.setColor(master.fcolorP);
			for (int i = 0; i < size; i++) {
				String s = "" + "ABCDEFGHJKLMNOPQRSTUVWXYZ".charAt(i);
				g.drawString(s, x0 + i * u - fm.stringWidth(s) / 2, y0 - u + fm.getAscent() / 2);
				s = "" + (size - i);
				g.drawString(s, x0 - u - fm.stringWidth(s) / 2, y0 + i * u + fm.getAscent() / 2);
			}
		}
		g.setColor(master.bcolorP);
		g.fillRect(x0 - u / 2, y0 - u / 2, u * size, u * size);
		g.setColor(master.fcolorP);
		for (int i = 0; i < size; i++) {
			g.drawLine(x0, y0 + i * u, x0 + (size - 1) * u, y0 + i * u);
			g.drawLine(x0 + i * u, y0, x0 + i * u, y0 + (size - 1) * u);
		}
		int e = size > 12 ? 3 : 2;
		for (int i = 0; size > 8 && size % 2 == 1 && i < 9; i++) {	//星位
			int a = i % 3 == 0 ? e : i % 3 == 1 ? size / 2 : size - 1 - e;
			int b = i / 3 == 0 ? e : i / 3 == 1 ? size / 2 : size - 1 - e;
			g.fillOval(x0 + a * u - 2, y0 + b * u - 2, 5, 5);
		}
		int r = u / 2 - 1;
		for (int x = 0; x < size; x++) for (int y = 0; y < size; y++) {
			if (qp[x][y] == 0) continue;
			int px = x0 + x * u, py = y0 + y * u;
			g.setColor(qp[x][y] == 1 ? Color.black : Color.white);
			g.fillOval(px - r, py - r, 2 * r + 1, 2 * r + 1);
			g.setColor(Color.black);
			g.drawOval(px - r, py - r, 2 * r, 2 * r);
			// Inside a variation, numbers count from its start. A stone from step 5, after
			// entering at step 2, shows 3; stones from before the branch, and setup stones with
			// move 0, show none.
			int k = num[x][y] - (bianhzt ? bhstep : 0);
			boolean last = x == nodeX[nodecurrent] && y == nodeY[nodecurrent];
			g.setColor(last ? Color.red : qp[x][y] == 1 ? Color.white : Color.black);
			if (stepNutrue == 1 && k > 0) g.drawString("" + k, px - fm.stringWidth("" + k) / 2, py + fm.getAscent() / 2 - 1);
			else if (last) g.fillRect(px - r / 3, py - r / 3, r * 2 / 3, r * 2 / 3);
		}
		int k = 0;
		// A pass child still uses up its letter, since k also grows on continue, so the letters
		// match the index mouseDown counts.
		for (int n = nodez[nodecurrent]; dz && dd2 > 1 && n >= 0; n = noded[n], k++) {	//变化标记
			String s = "" + (char)('a' + k);
			if (!onboard(nodeX[n], nodeY[n])) continue;
			g.setColor(master.bcolorP);
			g.fillRect(x0 + nodeX[n] * u - r / 2, y0 + nodeY[n] * u - r / 2, r, r);
			g.setColor(Color.blue);
			g.drawString(s, x0 + nodeX[n] * u - fm.stringWidth(s) / 2, y0 + nodeY[n] * u + fm.getAscent() / 2 - 1);
		}
		first1 = true;
	}

	public boolean mouseUp(Event e, int x, int y) {
		return true;
	}

	public boolean mouseDown(Event e, int x, int y) {
		requestFocus();
		if (master.filein == 0) return true;
		geom();
		x = Math.round((x - x0) / (float)u);
		y = Math.round((y - y0) / (float)u);
		if (!onboard(x, y)) return true;
		// With a stone on the point, find goes back to the move that placed it, or to the start
		// for a setup stone. On an empty point it goes forward along first children to the first
		// move there, and returns to the old step if none is found.
		if (master.zhaoz) {	//找子
			boolcom = false;
			if (qp[x][y] != 0)
				while (step > num[x][y]) goback();
			else {
				int s = step;
				do gonext(); while (nodez[nodecurrent] >= 0 && (nodeX[nodecurrent] != x || nodeY[nodecurrent] != y));
				if (nodeX[nodecurrent] != x || nodeY[nodecurrent] != y)
					while (step > s) goback();
			}
			boolcom = true;
			putcom(step);
			master.multButton.drawup8();
			master.zhaoz = false;
			return true;
		}
		int k = 0, n = nodez[nodecurrent];
		for (; n >= 0 && (nodeX[n] != x || nodeY[n] != y); n = noded[n]) k++;
		if (n >= 0) {	//后继着手
			// Only a non-first child enters a variation. The first time, the numbering choice is
			// saved in master.bhqssz before numbers are forced on.
			if (k > 0) {	//进入变化
				if (!bianhzt) master.bhqssz = stepNutrue == 1;
				bianhzt = true;
				bianhn++;
				bhstep = step;
				stepNutrue = 1;
				stringbh = "变化" + (char)('a' + k);
				master.board.but6.setVisible(true);
			}
			play(n);
			chime();
			return true;
		}
		if (qp[x][y] != 0 || nn >= nodez.length) return true;
		int p = nodecurrent, c = nodeC[p] != 0 ? 3 - nodeC[p] : 1;	//摆子
		n = nn;
		blank(n);
		nodeX[n] = x;
		nodeY[n] = y;
		nodeC[n] = c;
		nodef[n] = p;
		play(n);
		// A move is refused when its group has no liberty after captures. It is also refused as a
		// ko retake: it takes exactly the one stone just played, and that move took exactly one
		// stone on this point. capt[p] is null for a node never played, such as the root, and &
		// 1023 drops the move number.
		if (libs(x, y, c) == 0 || capt[n].length == 1 && capt[p] != null && capt[p].length == 1
				&& (capt[n][0] & 1023) == nodeX[p] * 32 + nodeY[p] && (capt[p][0] & 1023) == x * 32 + y) {
			// A refused node is never linked and nn is unchanged, so its slot is reused.
			back();	//自杀或提劫
			return true;
		}
		link(n, p);
		nn++;
		if (baizistep == 1000) {
			baizistep = step;
			master.multButton.setImage(1, 5);
			master.multButton.setLabel("恢复", 5);
		}
		chime();
		return true;
	}
}
