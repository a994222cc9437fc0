/*
 * Builds a Swing form that lays out labels and inputs in a two-column grid, with the generate
 * button at the bottom. The form collects the database settings, tables, package, output folder
 * and bean type. The controller reads the values through the getters, registers its listener on
 * the button and toggles the button while generating.
 */
package lazy2.tool.beangenerator.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import lazy2.tool.beangenerator.DBType;

public class BGView extends JPanel {

	private static final long serialVersionUID = 1L;

	// ////////////////////////////////////////////////////////////////////////////////
	// Property field
	// ////////////////////////////////////////////////////////////////////////////////

	private JPanel propContainer = new JPanel(new GridLayout(0, 2, 5, 5));

	/**
	 * Offers only these three database types; getSelectedDBType casts the selection back to
	 * DBType.
	 */
	private JComboBox dbTypes = new JComboBox(new DBType[] { DBType.MSSQLServer, DBType.MySQL,
			DBType.Oracle });

	private JTextField dbAddress = new JTextField();
	private JTextField dbName = new JTextField();

	private JTextField dbUser = new JTextField();

	/**
	 * Declared as JTextField so getDBPassword can return getText as a String.
	 */
	private JTextField dbPassword = new JPasswordField();

	/**
	 * Comma-separated table names. Leaving it empty means no table array reaches the model.
	 */
	private JTextField dbTables = new JTextField();

	private JTextField packageName = new JTextField();

	private JTextField outputPath = new JTextField();

	private JComboBox beanTypes = new JComboBox(new BGModel.BeanType[] { BGModel.BeanType.JPA, BGModel.BeanType.DBXML });

	private JButton genButton = new JButton("產生");

	// ////////////////////////////////////////////////////////////////////////////////
	// Method
	// ////////////////////////////////////////////////////////////////////////////////

	private void addPropertyToContainer(String labelName, JComponent... components) {
		// Adds one grid row: a right-aligned label, then either the single component or several
		// wrapped in a leading-aligned flow panel, so they share the second column. With no
		// components nothing is added, which keeps labels and values paired in the two columns.
		if (components == null) return;
		int len = components.length;
		if (len == 0) return;
		JLabel label = new JLabel(labelName);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		propContainer.add(label);
		if (len == 1) {
			propContainer.add(components[0]);
		} else {
			JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
			for (int i = 0; i < len; i++) {
				JComponent c = components[i];
				panel.add(c);
			}
			propContainer.add(panel);
		}
	}

	/**
	 * Shows a modal error dialog parented to this panel. The controller also calls it from its
	 * worker thread.
	 */
	public void showErrorMessage(String message) {
		JOptionPane.showMessageDialog(this, message, "錯誤", JOptionPane.ERROR_MESSAGE);
	}
	
	public void showMessage(String message) {
		JOptionPane.showMessageDialog(this, message);
	}

	public void addGenerateBeanListener(ActionListener listener) {
		genButton.addActionListener(listener);
	}

	private void initComponents() {
		setLayout(new BorderLayout());
		add(propContainer, BorderLayout.CENTER);

		propContainer.setBorder(BorderFactory.createLineBorder(Color.BLACK));

		dbAddress.setColumns(12);
		// Read-only, so the path can only come from the directory chooser below.
		outputPath.setEditable(false);
		outputPath.setColumns(20);
		JButton fileBtn = new JButton("選擇");
		// Gives the anonymous listener a reference to this panel as the chooser's parent.
		final JPanel self = this;
		fileBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						JFileChooser chooser = new JFileChooser();
						// Limits the selection to folders, because the output location is a
						// directory.
						chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
						if (chooser.showSaveDialog(self) == JFileChooser.APPROVE_OPTION) {
							outputPath.setText(chooser.getSelectedFile().getAbsolutePath());
						}
					}
				});
			}
		});

		// The call order here fixes the top-to-bottom order of the rows.
		addPropertyToContainer("資料庫類型", dbTypes);
		addPropertyToContainer("資料庫位址", dbAddress);
		addPropertyToContainer("資料庫名稱", dbName);
		addPropertyToContainer("資料表名稱", dbTables);
		addPropertyToContainer("登入帳號", dbUser);
		addPropertyToContainer("登入密碼", dbPassword);
		addPropertyToContainer("package名稱", packageName);
		addPropertyToContainer("輸出位置", outputPath, fileBtn);
		addPropertyToContainer("產生類型", beanTypes);

		// Placed outside the grid so it spans the full width under the form.
		add(genButton, BorderLayout.SOUTH);
	}

	public BGView() {
		initComponents();
	}

	public DBType getSelectedDBType() {
		return (DBType) dbTypes.getSelectedItem();
	}

	public String getDBAddress() {
		return dbAddress.getText();
	}
	
	public String getDBName() {
		return dbName.getText();
	}
	
	public String getDBTables() {
		return dbTables.getText();
	}

	public String getDBUser() {
		return dbUser.getText();
	}

	public String getDBPassword() {
		return dbPassword.getText();
	}

	public String getPackageName() {
		return packageName.getText();
	}

	public String getOutputPath() {
		return outputPath.getText();
	}
	
	public BGModel.BeanType getBeanType() {
		return (BGModel.BeanType) beanTypes.getSelectedItem();
	}

	/**
	 * Lets the controller block repeat clicks while a generation is running.
	 */
	public void setGenButtonEnabled(boolean enabled) {
		genButton.setEnabled(enabled);
	}

}
