/*
 * Builds a JavaFX course-registration window where the user types their current credits, ticks
 * courses, and sees credit totals as text and as two bars on a canvas. The Check button adds up
 * the credits of the ticked courses and the typed number. It then works out what is left toward
 * 124 and stores the bar widths in sum_1 and clear, which drawCanvas repaints. The colour menu
 * changes clr1, which both the scene and the bar-row background use. Right-clicking the graph
 * saves a snapshot of the canvas as a PNG, and s selects which status message from str1 lb2 shows.
 */
import java.io.File;

import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

public class report01 extends Application {
	private CheckBox[] cb1, cb2;
	/**
	 * Parallel to idlst: item i shows menulst[i] and gets idlst[i] as its id, which
	 * MenuEventHandler matches to pick a colour.
	 */
	private String[] menulst = { "緑", "白", "オレンジ", "黄色", "灰色" };
	private String[] idlst = { "lightgreen", "white", "orange", "yellow", "gray" };
	private TextField[] tf;
	private Label  lb2, sum_result, husoku, all;
	/**
	 * s indexes str1 (0 to 2); sum_1 and clear are the pixel widths of the upper and lower bars,
	 * one pixel per credit.
	 */
	private int s, sum_1,clear;
	private Color clr1 = Color.LIGHTGREEN;
	private Scene scene;
	private String[] course1 = { "月1 情報ネットワーク(必修)  ",  "月3 ブラッシュアップイングリッシュ  ",  "月4 応用代数学  ", "火1 情報技術者倫理(必修)  ",
			"火2 ディジタル信号処理  ", "火3 ソフトウェア工学Ⅱ  ", "火4 HCIプログラミング  ", "火5 複素関数論  " };
	private String[] course2 = { "水2 音情報処理", "水3 知能ロボット工学", "木2 情報物理学", "木3,4 情報工学実験", "金3 情報セキュリティ", "金4 集積回路工学" };
	/**
	 * Index-aligned with course1 and cb1, so its length must equal course1's or the summing loop
	 * will index past it.
	 */
	private int[] credit1 = { 2, 2, 2, 2, 2, 2, 2, 2 };
	private int[] credit2 = { 2, 2, 2, 2, 2, 2 };
	private Canvas cv;
	private GraphicsContext gc;
	private String[] str1;
	@Override
	public void start(Stage stage) throws Exception {
		MenuBar pnl_menu = new MenuBar();
		pnl_menu.setBackground(new Background(new BackgroundFill(Color.WHITE, null, null)));
		Menu menu1 = new Menu("色変更");
		MenuItem[] mi = new MenuItem[menulst.length];


		for (int i = 0; i < mi.length; i++) {
			mi[i] = new MenuItem(menulst[i]);
			mi[i].setId(idlst[i]);
		}
		pnl_menu.getMenus().add(menu1);

		menu1.getItems().addAll(mi);



		ContextMenu cm = new ContextMenu();
		MenuItem cmi1 = new MenuItem("保存");
		 cmi1.setId("hozon");
		cm.getItems().add(cmi1);
		MyEventHandler_p meh2 = new MyEventHandler_p();
		cm.addEventHandler(ActionEvent.ANY, meh2);

		Label imgnlbl=new Label();
		imgnlbl.setGraphic(new ImageView("toumei.png"));
		imgnlbl.setContextMenu(cm);


		// Stays a local Label that only carries the context menu; it is stacked over the canvas in
		// the grid below.
		ImageView[] iv = new ImageView[1];
		iv[0] = new ImageView("benkyou_classroom2.png"); // ImageView
		Label[] lb1 = new Label[2];
		lb1[0] = new Label("名前："); //Label
		lb1[1] = new Label("現在の取得単位数：");
		Label[] lb3 = new Label[1];
		lb3[0] = new Label("卒業単位までの必要単位数を割り出し\n結果をグラフで出力します。"); //Label
		lb3[0].setGraphic(iv[0]); // Labelに画像を設定
		Label[] lb4 = new Label[2];
		lb4[0] = new Label("卒業単位数：124");
		lb4[1] = new Label("希望科目を選んでください。1科目2単位です。");
		str1=new String[3];
		 str1[0] ="チェックボタンを押して単位数を確認しましょう";
		 str1[1] ="これでよければ登録をおしてください。";
		 str1[2]="登録しました。\nグラフ上で右クリック保存で結果が保存できます。";
		 lb2 =new Label( );
		 s=0;
		 lb2.setText(str1[s]);

		Label[] lb5 = new Label[5];
		lb5[0] = new Label("今期取得単位:");
		sum_result=new Label("今期取得単位数が表示されます");
		lb5[1] = new Label("卒業までの必要単位：");
		husoku=new Label("必要単位数が表示されます");
		lb5[4]=new Label("(下グラフ)");
			lb5[2] = new Label("合計"); // 「合計」
		 all=new Label("　");
		 lb5[3] = new Label("単位取得予定です。(上グラフ)");

		tf = new TextField[2];
		tf[0] = new TextField();
		tf[1] = new TextField();


		cb1 = new CheckBox[course1.length]; // CheckBoxインスタンス配列の生成
		for (int i = 0; i < cb1.length; i++) {	// cb1をForループで作成 ← 表示させたい科目数
			cb1[i] = new CheckBox(course1[i]); // cb1[]の個々にCheckBoxインスタンスを生成 ← course1[](科目名配列)
		}

		cb2 = new CheckBox[course2.length]; // CheckBoxインスタンス配列の生成
		for (int i = 0; i < cb2.length; i++) {	// cb2をForループで作成 ← 表示させたい科目数
			cb2[i] = new CheckBox(course2[i]); // cb2[]の個々にCheckBoxインスタンスを生成 ← course2[](科目名配列)
		}


		Button[] btn = new Button[2];
		btn[0] = new Button("チェック");
		btn[1] = new Button("登録");
		btn[0].setId("check");
		btn[1] .setId("touroku");

		cv = new Canvas(200, 100);
		// This local gc draws the axes and captions once; drawCanvas repaints only the two bar
		// rows, so these stay.
		GraphicsContext gc = cv.getGraphicsContext2D();
		// Besides drawing, this sets the field gc that MenuEventHandler uses, so it must run
		// before any menu event.
		drawCanvas();

		gc.setLineWidth(1); // 枠線幅
		gc.setStroke(Color.BLACK); // 枠線の色
		gc.strokeLine(30, 15, 30, 80);

		gc.setStroke(Color.BLACK); // 枠線の色
		gc.strokeLine(30, 15, 160, 15);
		gc.setFill(Color.BLUE); // カラー設定
		// At startup sum_1 and clear are 0, so these bars have zero width and draw nothing.
		gc.fillRect(30, 20,sum_1 , 20); // 矩形(四角)を書く

		gc.setFill(Color.BLUE); // カラー設定
		gc.fillRect(30, 50,clear , 20); // 矩形(四角)を書く

		gc.setFill(Color.BLACK); // カラー設定
		gc.fillText("取得\n単位", 0, 30);
		gc.setFill(Color.RED); // カラー設定
		gc.fillText("卒業\n まで", 0, 60);

		MyEventHandler mt = new MyEventHandler();
		btn[0].addEventHandler(ActionEvent.ANY, mt);

		btn[1].addEventHandler(ActionEvent.ANY, mt);

		MenuEventHandler meh = new MenuEventHandler();
		// Registered on the Menu rather than on each item; item ActionEvents bubble up to it, with
		// the item as the target.
		menu1.addEventHandler(ActionEvent.ANY, meh);



		BorderPane brp1 = new BorderPane();
		brp1.setTop(pnl_menu);
		GridPane inputpnl0 = new GridPane();
		inputpnl0.add(lb1[0], 0, 0);
		inputpnl0.add(lb1[1], 0, 1);
		inputpnl0.add(tf[0], 1, 0);
		inputpnl0.add(tf[1], 1, 1);

		inputpnl0.setHgap(5); // 列間の隙間を設定
		inputpnl0.setVgap(5); // 行間の隙間を設定
		inputpnl0.setPadding(new Insets(5)); // 外枠の隙間を設定

		GridPane inputpnl = new GridPane();
		inputpnl.add(lb5[0], 0, 0);
		inputpnl.add(sum_result, 1, 0);
		inputpnl.add(lb5[2], 0, 1);
		inputpnl.add(all, 1, 1);
		inputpnl.add(lb5[3], 2, 1);
		inputpnl.setHgap(5);

		GridPane inputpnl1 = new GridPane();
		inputpnl1.add(lb5[2], 0, 0);
		inputpnl1.add(all, 1, 0);
		inputpnl1.add(lb5[3], 2, 0);
		inputpnl1.setHgap(5);

		GridPane inputpnl3 = new GridPane();
		inputpnl3.add(lb5[1], 0, 0);
		inputpnl3.add(husoku, 1, 0);
		inputpnl3.add(lb5[4], 2, 0);

		inputpnl3.setHgap(5); // 列間の隙間を設定
		inputpnl3.setVgap(5); // 行間の隙間を設定
		inputpnl3.setPadding(new Insets(5)); // 外枠の隙間を設定
		inputpnl3.setVgap(5); // 行間の隙間を設定
		inputpnl3.setPadding(new Insets(5)); // 外枠の隙間を設定

		GridPane inputpnl2 = new GridPane();
		inputpnl2.add(cv, 0, 0);
		// Same cell as the canvas, so the label sits on top of it and the right-click reaches its
		// context menu.
		inputpnl2.add(imgnlbl, 0, 0);

		inputpnl2.setHgap(5);
		inputpnl2.setVgap(5); // 行間の隙間を設定
		inputpnl2.setPadding(new Insets(5)); // 外枠の隙間を設定

		HBox tarea2 = new HBox();
		tarea2.getChildren().addAll(btn);
		tarea2.setPadding(new Insets(5));
		tarea2.setSpacing(5);


		VBox inputpnl9 = new VBox();
		 inputpnl9.getChildren().addAll(cb1);//すべてのチェックボックスを加える



		VBox inputpnl10 = new VBox();
		 inputpnl10.getChildren().addAll(cb2);


		HBox  box=new HBox();
		ObservableList<Node> ob=box.getChildren();
		ob.add(inputpnl9);
		ob.add(inputpnl10);

		tarea2.setPadding(new Insets(5));
		tarea2.setSpacing(5);


		VBox vbox = new VBox();
		ObservableList<Node> ol = vbox.getChildren();
		ol.add(brp1); // 0
		ol.addAll(lb3);// 1
		ol.add(inputpnl0); //2
		ol.addAll(lb4); // 3・4
		ol.add(box); //5
		ol.add(lb2);
		ol.add(tarea2);
		ol.add(inputpnl);
		ol.add(inputpnl1);
		ol.add(inputpnl3);
		ol.add(inputpnl2);


		vbox.setBackground(null);
		vbox.setPadding(new Insets(5));
		vbox.setSpacing(5);

		scene = new Scene(vbox);
		scene.setFill(clr1);
		stage.setScene(scene);

		stage.setTitle("履修登録アプリ");
		stage.setWidth(350); // ステージ（窓）の幅
		stage.setHeight(620); // ステージ（窓）の高さ
		stage.show();
	}
	/**
	 * Clears both bar rows with the background colour and draws fresh bars. Clearing starts at
	 * x=31 so the axis line at x=30 is kept.
	 */
	private void drawCanvas() {
		gc = cv.getGraphicsContext2D();
		gc.setFill(clr1);
		gc.fillRect(31, 20, 200, 20);
		gc.setFill(clr1);
		gc.fillRect(31, 50, 200, 20);
		gc.setFill(Color.BLUE); // カラー設定
		gc.fillRect(30, 20,sum_1 , 20); // 矩形(四角)を書く

		gc.setFill(Color.BLUE); // カラー設定
		gc.fillRect(30, 50,clear , 20); // 矩形(四角)を書く



	}
	private class MenuEventHandler implements EventHandler<ActionEvent> {
		@Override
		public void handle(ActionEvent event) {
			// The target is the clicked MenuItem; an id matching none of the branches leaves clr1
			// unchanged.
			String id = ((MenuItem)event.getTarget()).getId();
			if(id.equals("lightgreen")) {
				clr1 = Color.LIGHTGREEN;
			}
			if(id.equals("white")) {
				clr1 = Color.WHITE;
			}
			if(id.equals("orange")) {
				clr1 = Color.ORANGE;
			}
			if(id.equals("yellow")) {
				clr1 = Color.YELLOW;
			}
			if(id.equals("gray")) {
				clr1 = Color.GRAY;
			}

			// The canvas bar rows are repainted with the new colour so they blend with the scene
			// fill.
			scene.setFill(clr1);
			gc.setFill(clr1);
			drawCanvas();






		}
	}
	/**
	 * Handles both buttons by id. Check recomputes totals and redraws, while Register only moves
	 * the status message to the final text.
	 */
	private class MyEventHandler implements EventHandler<ActionEvent> {
		@Override
		public void handle (ActionEvent event){
			int sum1 =0,sum2=0;
			int sum3 =0;
			int husoku_1;
		   String id =((Button)event.getTarget()).getId();
		   if(id.equals("touroku")) {
					s=2;
		   }

		   if(id.equals("check")) {
			   int tf2;
			   // On a parse failure, return skips setting s and the final setText, so the error
			   // prompt stays visible and the totals and bars are unchanged.
			   try {
				   tf2 =Integer.parseInt(tf[1].getText());
			   }catch (NumberFormatException e) { // 空欄や数字以外では計算しない
				   lb2.setText("現在の取得単位数を数字で入力してください。");
				   return;
			   }
			s=1;

			for (int i = 0; i < cb1.length; i++) {
				if (cb1[i].isSelected()) { // cb1の個々のcheckが押されたかを判断する。
					sum1 += credit1[i]; // credit1は科目ごとの単位数の配列
					}
				}
			for (int i = 0; i < cb2.length; i++) {
				if (cb2[i].isSelected()) { // cb2の個々のcheckが押されたかを判断する。
					sum2 += credit2[i]; // credit2は科目ごとの単位数の配列
					}
				}
				// Example: three boxes ticked and 100 typed gives sum3=6, sum_1=106, and
				// husoku_1=124-6-100=18, so the bars are 106 and 18 pixels wide.
				sum3=sum1+sum2;
				sum_1=sum3+tf2;
				String srt =String.valueOf(sum3);
				sum_result .setText(srt);
				husoku_1=124-sum3-tf2;
				// If the credits already reach 124 (e.g. 6 ticked plus 130 typed gives -12), this
				// shows 0 and draws no lower bar.
				if(husoku_1<0){
					husoku_1=0;
						}
				clear=husoku_1;
				drawCanvas();
				srt=String.valueOf(husoku_1);
				husoku.setText(srt);

				srt=String.valueOf(sum3+tf2);
				all .setText(srt);

				}
		   // Runs for both buttons: s is 1 after a successful Check and 2 after Register.
		   lb2.setText(str1[s]);
		}
	}



		private class MyEventHandler_p implements EventHandler<ActionEvent> {
			@Override
			public void handle (ActionEvent event){
				String id =((MenuItem)event.getTarget()).getId();
				if(id.equals("hozon")) {
				 // The snapshot buffer matches the canvas size, 200×100, so the whole graph is
				 // captured.
				 int w=(int) cv.getWidth();
				 int h =(int)cv.getHeight();
				 WritableImage wim =new WritableImage(w,h);
				 cv.snapshot(null, wim);
				 // A relative path, so the PNG is written to the process's working directory.
				 File file = new File("CanvasImage.png");

				 try {
					 // ImageIO needs an AWT BufferedImage, so the JavaFX image is converted first.
					 ImageIO.write(SwingFXUtils.fromFXImage(wim, null), "png", file);
				 }catch (Exception e) {}
				}
			}
		}
	public static void main(String[] args) {
		// Creates the Application instance and calls start on the JavaFX application thread.
		launch(args);
	}
}
