import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.TextField;

/**
 * The applet the host creates. Parameters: bcolor and fcolor (four 6-hex-digit colours each, in
 * 7-character slots), qptype (first character z or Z: button 7 is 选谱 and nothing loads at start)
 * and sgf (the record, relative to the code base or a full URL).
 */
public class wqp12 extends Applet {

	int framewidth, frameheight;
	String bcolor, fcolor, qptype;
	String str1;	//棋谱地址
	AudioClip au_drip, au_da;
	AppletContext cont;
	wqp11 wqp;

	public void init() {
		framewidth = getSize().width;
		frameheight = getSize().height;
		bcolor = getParameter("bcolor");
		fcolor = getParameter("fcolor");
		qptype = getParameter("qptype");
		cont = getAppletContext();
		au_drip = getAudioClip(getCodeBase(), "drip.au");
		au_da = getAudioClip(getCodeBase(), "da.au");
		// The address is resolved against the code base, so a plain name or a full URL both work.
		str1 = address(getParameter("sgf"));
		wqp = new wqp11(this, str1);
		setLayout(new BorderLayout());
		add("Center", wqp);
		if (wqp.dqp) wqp.goPlate.readsgfFile(str1);
	}

	String address(String name) {
		try {
			return new java.net.URL(getCodeBase(), name).toString();
		} catch (java.net.MalformedURLException e) {
			// A name that cannot be made a URL is kept as typed. Reading it then fails and shows
			// it.
			return name;
		}
	}

	//选谱: 输入棋谱名, 回车后读入
	public boolean action(Event e, Object arg) {
		if (!"选谱".equals(arg)) return false;
		Container f = getParent();
		while (!(f instanceof Frame)) f = f.getParent();
		Dialog d = new Dialog((Frame)f, "选谱", false) {
			// Enter in the field closes the dialog and loads that name.
			public boolean action(Event e, Object arg) {
				dispose();
				str1 = address(wqp.textField.getText());
				wqp.goPlate.readsgfFile(str1);
				return true;
			}
			public boolean handleEvent(Event e) {
				if (e.id == Event.WINDOW_DESTROY) dispose();
				return super.handleEvent(e);
			}
		};
		// The field starts with the raw sgf parameter.
		wqp.textField = new TextField(getParameter("sgf"), 40);
		d.add("Center", wqp.textField);
		d.pack();
		d.setVisible(true);
		return true;
	}
}
