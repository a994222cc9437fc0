/*
 * Per-pixel image transforms, each writing into a new BufferedImage of the same size and returning
 * null for a null input. Inversion XORs every pixel with a mask through LogicGate in mixMask.
 * Grayscale converts each pixel to HSB and drops its saturation. Pixel errors are printed, and the
 * partly filled image is still returned.
 */
package lazy.util;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageUtils {

	private enum LogicGate {
		AND, OR, XOR, NOT, COMPLEMENT;
		/**
		 * 使用的二元的邏輯閘(Logic Gate) mask位元處理目標影像影像。
		 * 
		 * @param mask
		 *            遮罩：AND,OR,XOR等二元邏輯閘，須要用到的位元
		 * @param rgb
		 *            原始碼的rgb值
		 * @return 位元處理後的RGB值
		 */
		int compute(int mask, int rgb) {
			// Only AND, OR and XOR compute a value; NOT and COMPLEMENT return -1.
			int i = -1;
			switch (this) {
				case AND:
					i = mask & rgb;
					break;
				case OR:
					i = mask | rgb;
					break;
				case XOR:
					i = mask ^ rgb;
				default:
					break;
			}
			return i;
		}
	}

	/**
	 * 二元的遮罩處理。通常可以快速進行二元遮罩處理，
	 * 而且也是最簡單的影像色彩運算。
	 * 
	 * @param gate
	 *            使用的二元的邏輯閘(Logic Gate) AND,OR,XOR等
	 * @param mask
	 *            遮罩：AND,OR,XOR等二元邏輯閘，須要用到的位元
	 * @param image
	 *            原始碼影像
	 * @return 位元處理後的影像
	 */
	private static BufferedImage mixMask(final LogicGate gate, final int mask,
			final BufferedImage image) {
		BufferedImage bi = null; // 如果有錯的話
		// Pixels pass through getRGB/setRGB as default ARGB ints, so the mask acts on the alpha
		// byte as well.
		if (image != null) {
			final int w = image.getWidth();
			final int h = image.getHeight();
			// 新建相同影像類別的圖檔（二進位影像或彩色）；自訂類別無法新建，改用ARGB
			bi = new BufferedImage(w, h, (image.getType() == BufferedImage.TYPE_CUSTOM) ? BufferedImage.TYPE_INT_ARGB : image.getType());
			try {
				for (int x = 0; x < w; x++) {
					for (int y = 0; y < h; y++) {
						bi.setRGB(x, y, gate.compute(mask, image.getRGB(x, y)));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bi;
	}

	/**
	 * 灰階影像
	 * 
	 * @param image
	 *            原始碼彩色影像
	 * @return 灰階影像
	 */
	public static BufferedImage toGrayscale(BufferedImage image) {
		BufferedImage bi = null; // 如果有錯
		if (image !=null) {
			int w = image.getWidth();
			int h = image.getHeight();
			// 自訂類別的影像無法新建相同類別，改用ARGB
			bi = new BufferedImage(w, h, (image.getType() == BufferedImage.TYPE_CUSTOM) ? BufferedImage.TYPE_INT_ARGB : image.getType());
			try {
				for (int x = 0; x < w; x++) {
					for (int y = 0; y < h; y++) {
						// Alpha is dropped here and HSBtoRGB returns opaque colours. For example,
						// 0x804020 has brightness 128/255, so it becomes 0xFF808080.
						int rgb = image.getRGB(x, y) & 0xffffff;
						// 取出RGB各分量轉為HSB，將飽和度設為0後轉回RGB
						float[] hsb = Color.RGBtoHSB((rgb&0xff0000)>> 16, (rgb&0xff00) >> 8, rgb&0xff, null); 
						bi.setRGB(x, y,
								Color.HSBtoRGB(hsb[0], 0f , hsb[2]));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bi;
	}

	/**
	 * The zero top byte keeps alpha and flips the colour bits, so 0xFF102030 becomes 0xFFEFDFCF.
	 */
	public static BufferedImage toInvert(BufferedImage image) {
		return mixMask(LogicGate.XOR, 0x00ffffff, image);
	}

	/**
	 * Demo run that reads a JPEG from disk and writes its grayscale version to a second file.
	 */
	public static void main(String[] args) {
		try {
			ImageIO.write(toGrayscale(ImageIO.read(new File("c:/IMG_3528.jpg"))), "jpg",
					new File("c:/IMG_35282.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
