/*
 * Runs report01 on the JavaFX thread and drives it through its real controls. The platform starts
 * once per class, and each test gets a fresh Stage and app. Every UI read, write and assertion
 * goes through onFx, so it runs on the FX thread while the test thread waits for the outcome. The
 * all and shows helpers find controls by style class and type, and check fills in credits, ticks
 * boxes and presses the check button.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// report01をヘッドレスで起動し、利用者と同じ部品を操作する
class report01Test {
	private Stage stage;
	private Scene scene;

	@BeforeAll
	static void startPlatform() throws Exception {
		CountDownLatch started = new CountDownLatch(1);
		// Platform.startup may run only once per JVM, hence the static BeforeAll; the latch blocks
		// until the toolkit is up, so later runLater calls are served.
		Platform.startup(started::countDown);
		started.await();
	}

	@BeforeEach
	void startApp() throws Exception {
		onFx(() -> {
			stage = new Stage();
			new report01().start(stage);
			scene = stage.getScene();
			return null;
		});
	}

	/**
	 * Blocks the test thread until job has run on the FX thread; an exception or failed assertion
	 * inside job comes back from get wrapped in ExecutionException, which fails the test.
	 */
	private static <T> T onFx(java.util.concurrent.Callable<T> job) throws Exception {
		FutureTask<T> task = new FutureTask<>(job);
		Platform.runLater(task);
		return task.get();
	}

	private <T extends Node> List<T> all(String selector, Class<T> type) {
		// lookupAll matches by style class, so the type filter drops nodes that carry the class
		// but are not T; element order is whatever lookupAll yields.
		return scene.getRoot().lookupAll(selector).stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
	}

	private boolean shows(String text) {
		// Compares the whole label text, so "6" does not match a label reading "106".
		return all(".label", Label.class).stream().anyMatch(l -> text.equals(l.getText()));
	}

	// 既得単位を入力し、科目をticked個チェックしてチェックボタンを押す
	private void check(String credits, int ticked) throws Exception {
		onFx(() -> {
			all(".text-field", TextField.class).get(1).setText(credits);
			List<CheckBox> cb = all(".check-box", CheckBox.class);
			for (int i = 0; i < ticked; i++) {
				cb.get(i).setSelected(true);
			}
			((Button) scene.lookup("#check")).fire();
			return null;
		});
	}

	@Test
	void startShowsWindow() throws Exception {
		onFx(() -> {
			assertEquals("履修登録アプリ", stage.getTitle());
			assertEquals(14, all(".check-box", CheckBox.class).size());
			assertTrue(shows("チェックボタンを押して単位数を確認しましょう"));
			return null;
		});
	}

	@Test
	void checkAddsCreditsAndNeverNeedsBelowZero() throws Exception {
		check("100", 3);
		onFx(() -> {
			assertTrue(shows("6"));
			assertTrue(shows("106"));
			assertTrue(shows("18"));
			assertTrue(shows("これでよければ登録をおしてください。"));
			return null;
		});
		// The first three boxes are still ticked from the previous call, so 6 is added again: 120
		// gives 126, and the needed count is expected to stop at 0.
		check("120", 3);
		onFx(() -> {
			assertTrue(shows("126"));
			assertTrue(shows("0"));
			return null;
		});
		// Empty credits must produce the prompt to enter a number, not an exception.
		check("", 1);
		onFx(() -> {
			assertTrue(shows("現在の取得単位数を数字で入力してください。"));
			return null;
		});
	}

	@Test
	void registerShowsMessage() throws Exception {
		onFx(() -> {
			((Button) scene.lookup("#touroku")).fire();
			assertTrue(shows("登録しました。\nグラフ上で右クリック保存で結果が保存できます。"));
			return null;
		});
	}

	@Test
	void colourMenuChangesBackground() throws Exception {
		onFx(() -> {
			MenuBar bar = (MenuBar) scene.lookup(".menu-bar");
			MenuItem orange = bar.getMenus().get(0).getItems().stream().filter(m -> m.getText().equals("オレンジ")).findFirst().get();
			orange.fire();
			assertEquals(Color.ORANGE, scene.getFill());
			return null;
		});
	}

	@Test
	void saveWritesGraph() throws Exception {
		File file = new File("CanvasImage.png");
		// Deleting any earlier file first keeps a stale image from passing the pixel checks.
		file.delete();
		check("20", 5);
		onFx(() -> {
			Label overGraph = all(".label", Label.class).stream().filter(l -> l.getContextMenu() != null).findFirst().get();
			MenuItem hozon = overGraph.getContextMenu().getItems().get(0);
			assertEquals("保存", hozon.getText());
			hozon.fire();
			return null;
		});
		try {
			BufferedImage img = ImageIO.read(file);
			assertBar(img, 30, 30);
			assertBar(img, 60, 94);
		} finally {
			file.delete();
		}
	}

	// 棒はx=30から長さlengthだけ青く、その先は青くない
	private static void assertBar(BufferedImage img, int y, int length) {
		// 0xff0000ff is opaque pure blue in ARGB; testing the first pixel, the last pixel and the
		// one beyond pins the bar length exactly, e.g. length 30 means x 30..59 are blue and x 60
		// is not.
		assertEquals(0xff0000ff, img.getRGB(30, y));
		assertEquals(0xff0000ff, img.getRGB(30 + length - 1, y));
		assertNotEquals(0xff0000ff, img.getRGB(30 + length, y));
	}
}
