/*
 * Starts the tool by setting the system look and feel, only printing the stack trace if that
 * fails. It then wires a new model, view and controller and shows the view in a packed frame
 * titled with name and version. Closing the frame exits the program.
 */
package lazy2.tool.beangenerator.gui;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class BeanGeneratorGUI {
	
	private static final String PRODUCT_NAME = "BeanGeneratorGUI";
	private static final String PRODUCT_VERSION = "1.3";

	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		BGController controller = new BGController(new BGModel(), new BGView());
		JFrame frame = new JFrame(PRODUCT_NAME + "-" + PRODUCT_VERSION);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setContentPane(controller.getView());
		frame.pack();
		frame.setVisible(true);
	}

}
