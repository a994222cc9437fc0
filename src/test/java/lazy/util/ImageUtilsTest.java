/*
 * Checks ImageUtils inversion and grayscale on a packed ARGB image and on a custom-type gray image
 * with alpha. It also runs the class's main against a JPEG it writes first and checks that the
 * output is gray.
 */
package lazy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImageUtilsTest {

	@Test
	public void grayscaleAndInvertPixels() {
		BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, 0xFF102030);
		image.setRGB(1, 0, 0xFFC86432);
		BufferedImage inverted = ImageUtils.toInvert(image);
		// Inversion keeps alpha and subtracts each colour channel from 255: 0x10, 0x20 and 0x30
		// become 0xEF, 0xDF and 0xCF.
		assertEquals(0xFFEFDFCF, inverted.getRGB(0, 0));
		assertEquals(0xFF379BCD, inverted.getRGB(1, 0));
		// The pixel with channels 200, 100 and 50 is expected to come out as 200 on all three.
		assertEquals(0xFFC8C8C8, ImageUtils.toGrayscale(image).getRGB(1, 0));

		// gray with alpha has no predefined type
		ColorModel cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY), true, false,
				Transparency.TRANSLUCENT, DataBuffer.TYPE_BYTE);
		BufferedImage gray = new BufferedImage(cm, cm.createCompatibleWritableRaster(1, 1), false, null);
		gray.getRaster().setPixel(0, 0, new int[] { 200, 255 });
		assertEquals(BufferedImage.TYPE_CUSTOM, gray.getType());
		// XOR with 0x00FFFFFF flips each colour channel and leaves alpha, which is the same as 255
		// minus each channel. A gray pixel read back as RGB is already gray, so grayscale must
		// leave it unchanged.
		assertEquals(gray.getRGB(0, 0) ^ 0x00FFFFFF, ImageUtils.toInvert(gray).getRGB(0, 0));
		assertEquals(gray.getRGB(0, 0), ImageUtils.toGrayscale(gray).getRGB(0, 0));
	}

	@Test
	public void theSampleWritesAGrayCopy() throws Exception {
		// the paths the sample names, relative to the working folder here
		File folder = new File("c:");
		File in = new File(folder, "IMG_3528.jpg");
		File out = new File(folder, "IMG_35282.jpg");
		// The folder must be newly created here, so the finally block only deletes files this test
		// made.
		assertTrue(folder.mkdir());
		try {
			BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 8; x++) {
				for (int y = 0; y < 8; y++) {
					image.setRGB(x, y, 0x2060E0);
				}
			}
			ImageIO.write(image, "jpg", in);
			ImageUtils.main(new String[0]);
			int rgb = ImageIO.read(out).getRGB(4, 4);
			int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
			// JPEG is lossy, so the channels only need to be within 8 of each other rather than
			// equal.
			assertTrue(Math.abs(r - g) < 8 && Math.abs(g - b) < 8 && r > 180);
		} finally {
			in.delete();
			out.delete();
			folder.delete();
		}
	}
}
