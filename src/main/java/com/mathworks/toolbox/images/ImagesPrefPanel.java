/*
 * Builds a singleton Swing preferences panel with grouped controls for imtool, imshow and IPPL
 * options, loads their state from the settings tree and writes it back. The constructor runs only
 * once, from createPrefsPanel, and stores every control in a static field. Each later
 * createPrefsPanel call reuses that panel but re-reads all settings into the controls, discarding
 * unsaved edits. commitPrefsChanges reads the same static controls and writes them to the same
 * setting keys, so it does nothing until createPrefsPanel has run at least once. Magnifications
 * are kept as percentages in settings and converted through MagnificationComboBox's fraction-based
 * helpers.
 */
package com.mathworks.toolbox.images;

import com.mathworks.mlservices.MLHelpServices;
import com.mathworks.mwswing.MGridLayout;
import com.mathworks.mwswing.MJCheckBox;
import com.mathworks.mwswing.MJPanel;
import com.mathworks.mwswing.MJRadioButton;
import com.mathworks.mwswing.MJTextField;
import com.mathworks.services.settings.BooleanSetting;
import com.mathworks.services.settings.DoubleSetting;
import com.mathworks.services.settings.SettingPath;
import com.mathworks.services.settings.StringSetting;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

/**
 * Preference panel for the imtool, imshow and IPPL settings.
 */
public class ImagesPrefPanel extends MJPanel
{
    /**
     * Lazily created single instance; a non-null value also means the static controls below have
     * been assigned, which commitPrefsChanges relies on.
     */
    private static ImagesPrefPanel        sPrefsPanel = null;
    /**
     * Supplies every border title and control label; a missing key makes getString throw
     * MissingResourceException while the panel is being built.
     */
    private static ResourceBundle         sRes        = ResourceBundle.getBundle("com.mathworks.toolbox.images.resources.RES_prefs_localized");
    /**
     * Setting nodes: imagesNode holds UseIPPL, while the imshow and imtool child paths hold the
     * tool-specific keys read and written below.
     */
    public static final SettingPath       imagesNode = new SettingPath("images", new String[]{});
    public static final SettingPath       imshowNode = new SettingPath("images", new String[]{"imshow"});
    public static final SettingPath       imtoolNode = new SettingPath("images", new String[]{"imtool"});

    // imtool prefs controls
    private static MJCheckBox     sImtoolOverviewCheckbox;
    private static MJRadioButton  sImtoolMagAdaptive;
    private static MJRadioButton  sImtoolMagFit;
    private static MJRadioButton  sImtoolMagNumeric;
    private static MJTextField    sImtoolMagPercent;

    // imshow prefs controls
    private static MJRadioButton  sImshowBorderTight;
    private static MJRadioButton  sImshowBorderLoose;
    private static MJCheckBox     sImshowAxesVisible;

    private static MJRadioButton  sImshowMagFit;
    private static MJRadioButton  sImshowMagNumeric;
    private static MJTextField    sImshowMagPercent;

    // ippl checkbox
    private static MJCheckBox     sIPPLCheckBox;
    
    /**
     * Private, so the only instance comes from createPrefsPanel; it lays out three titled sections
     * top to bottom and assigns the static control fields, leaving their selection state for
     * createPrefsPanel to fill in.
     */
    private ImagesPrefPanel()
    {
        setName("ImagesPrefPanel");
        setLayout(new MGridLayout(0, 1, 10, 12, 131072));

        // imtool options
        MJPanel imtoolPanel = new MJPanel(new MGridLayout(0, 1, 8, 8, 131072));
        imtoolPanel.setBorder(
            BorderFactory.createTitledBorder(sRes.getString("imtool.prefs")));
        imtoolPanel.setName("Imtool_PrefPanel");
        this.add(imtoolPanel);
        
        sImtoolOverviewCheckbox = new MJCheckBox(sRes.getString("imtool.overviewcheckbox"));
        sImtoolOverviewCheckbox.setName("Imtool_OverviewCheckBox");
        imtoolPanel.add(sImtoolOverviewCheckbox);
        
        MJPanel imtoolMagPanel = new MJPanel(new MGridLayout(3, 1));
        imtoolMagPanel.setBorder(
            BorderFactory.createTitledBorder(sRes.getString("imtool.initmag")));
        imtoolMagPanel.setName("Imtool_InitialMagPanel");
        imtoolPanel.add(imtoolMagPanel);
        
        // The button group makes the three imtool magnification choices mutually exclusive; the
        // percent field stays editable whichever one is selected.
        ButtonGroup imtoolGroup = new ButtonGroup();
        sImtoolMagAdaptive = new MJRadioButton(sRes.getString("imtool.adaptive"));
        sImtoolMagAdaptive.setName("Imtool_AdaptiveRadioButton");
        imtoolGroup.add(sImtoolMagAdaptive);
        imtoolMagPanel.add(sImtoolMagAdaptive);
        
        sImtoolMagFit = new MJRadioButton(sRes.getString("imtool.fit"));
        sImtoolMagFit.setName("Imtool_FitRadioButton");
        imtoolGroup.add(sImtoolMagFit);
        imtoolMagPanel.add(sImtoolMagFit);
        
        MJPanel imtoolPercentPanel = new MJPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        imtoolPercentPanel.setName("Imtool_PercentMagPanel");
        imtoolMagPanel.add(imtoolPercentPanel);
        
        sImtoolMagNumeric = new MJRadioButton(sRes.getString("imtool.percent"));
        sImtoolMagNumeric.setName("Imtool_PercentMagRadioButton");
        imtoolGroup.add(sImtoolMagNumeric);
        imtoolPercentPanel.add(sImtoolMagNumeric);

        // Initial text only; createPrefsPanel always overwrites it from settings before the panel
        // is returned.
        sImtoolMagPercent = new MJTextField("100");
        sImtoolMagPercent.setName("Imtool_PercentMagEditBox");
        // Widens the field to one and a half times its default preferred width while keeping the
        // height; for example, a 40 by 20 preferred size becomes 60 by 20.
        Dimension imtoolSize = sImtoolMagPercent.getPreferredSize();
        imtoolSize.setSize(1.5 * imtoolSize.getWidth(), imtoolSize.getHeight());
        sImtoolMagPercent.setPreferredSize(imtoolSize);
        sImtoolMagPercent.setHorizontalAlignment(SwingConstants.CENTER);
        imtoolPercentPanel.add(sImtoolMagPercent);
        
        // imshow options
        MJPanel imshowPanel = new MJPanel(new MGridLayout(0, 1, 8, 8, 131072));
        imshowPanel.setName("Imshow_PrefPanel");
        imshowPanel.setBorder(
            BorderFactory.createTitledBorder(sRes.getString("imshow.prefs")));
        this.add(imshowPanel);
        
        sImshowAxesVisible = new MJCheckBox(sRes.getString("imshow.axesvisible"));
        sImshowAxesVisible.setName("Imshow_AxesVisibleCheckBox");
        imshowPanel.add(sImshowAxesVisible);
        
        MJPanel borderPanel = new MJPanel(new MGridLayout(2, 1));
        borderPanel.setName("Imshow_BorderStylePanel");
        borderPanel.setBorder(
            BorderFactory.createTitledBorder(sRes.getString("imshow.borderstyle")));
        imshowPanel.add(borderPanel);
        
        ButtonGroup imshowBorderGroup = new ButtonGroup();
        sImshowBorderTight = new MJRadioButton(sRes.getString("imshow.tight"));
        sImshowBorderTight.setName("Imshow_TightBorderRadioButton");
        imshowBorderGroup.add(sImshowBorderTight);
        borderPanel.add(sImshowBorderTight);
        
        sImshowBorderLoose = new MJRadioButton(sRes.getString("imshow.loose"));
        sImshowBorderLoose.setName("Imshow_LooseBorderRadioButton");
        imshowBorderGroup.add(sImshowBorderLoose);
        borderPanel.add(sImshowBorderLoose);

        // Reuses the imtool resource keys for the imshow magnification title and radio labels, so
        // both sections show the same wording.
        MJPanel imshowMagPanel = new MJPanel(new MGridLayout(3, 1));
        imshowMagPanel.setName("Imshow_InitialMagPanel");
        imshowMagPanel.setBorder(
            BorderFactory.createTitledBorder(sRes.getString("imtool.initmag")));
        imshowPanel.add(imshowMagPanel);

        ButtonGroup imshowMagGroup = new ButtonGroup();
        
        sImshowMagFit = new MJRadioButton(sRes.getString("imtool.fit"));
        sImshowMagFit.setName("Imshow_FitRadioButton");
        imshowMagGroup.add(sImshowMagFit);
        imshowMagPanel.add(sImshowMagFit);

        MJPanel imshowPercentPanel = new MJPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        imshowPercentPanel.setName("Imshow_PercentMagPanel");
        imshowMagPanel.add(imshowPercentPanel);

        sImshowMagNumeric = new MJRadioButton(sRes.getString("imtool.percent"));
        sImshowMagNumeric.setName("Imshow_PercentMagRadioButton");
        imshowMagGroup.add(sImshowMagNumeric);
        imshowPercentPanel.add(sImshowMagNumeric);

        sImshowMagPercent = new MJTextField("100");
        sImshowMagPercent.setName("Imshow_PercentMagEditBox");
        Dimension imshowSize = sImshowMagPercent.getPreferredSize();
        imshowSize.setSize(1.5 * imshowSize.getWidth(), imshowSize.getHeight());
        sImshowMagPercent.setPreferredSize(imshowSize);
        sImshowMagPercent.setHorizontalAlignment(SwingConstants.CENTER);
        imshowPercentPanel.add(sImshowMagPercent);
    
        // IPPL options
        MJPanel ipplPanel = new MJPanel(new MGridLayout(0, 1, 8, 8, 131072));
        ipplPanel.setName("Ippl_Panel");
        ipplPanel.setBorder(BorderFactory.createTitledBorder(sRes.getString("ippl.optimizations")));
        this.add(ipplPanel);

        sIPPLCheckBox = new MJCheckBox(sRes.getString("ippl.enable"));
        sIPPLCheckBox.setName("Ippl_EnableCheckBox");
        ipplPanel.add(sIPPLCheckBox);

    }
    
    /**
     * Returns the shared panel after syncing every control with the current settings; calling it
     * again reloads from settings rather than keeping what the user typed.
     */
    public static MJPanel createPrefsPanel()
    {
        // Create the images panel
        if (sPrefsPanel == null)
        {
            sPrefsPanel = new ImagesPrefPanel();            
        }
        
        // Set imshow initial border
        StringSetting sBorderStyle = new StringSetting(imshowNode, "BorderStyle");
        String borderStyle = sBorderStyle.get();
        
        // Any stored value other than "tight", in any letter case, selects the loose border.
        if (borderStyle.equalsIgnoreCase("tight")) {
            sImshowBorderTight.setSelected(true);
        } else {
            sImshowBorderLoose.setSelected(true);
        }
        
        // Set imshow axesvisible
        BooleanSetting sAxesVisible = new BooleanSetting(imshowNode, "ShowAxes");
        sImshowAxesVisible.setSelected(sAxesVisible.get());
        
        // Set imshow magnification
        StringSetting sMagStyle = 
            new StringSetting(imshowNode, "InitialMagnificationStyle");
        String magStyle = sMagStyle.get();
        
        // The stored magnification is a percentage, so it is divided by 100 before formatting: a
        // stored 150 becomes 1.5, which toPercentString renders as "150%". Any style other than
        // "numeric" selects fit, since imshow offers no adaptive option here.
        if (magStyle.equalsIgnoreCase("numeric")) {
            DoubleSetting sMagPercent = 
                new DoubleSetting(imshowNode, "InitialMagnification");
            double percent = sMagPercent.get();
            sImshowMagNumeric.setSelected(true);
            sImshowMagPercent.setText(MagnificationComboBox.toPercentString(percent / 100));
        } else {
            sImshowMagFit.setSelected(true);
            // In the fit case the field still shows "100%", so switching to the percent option
            // later starts from that value.
            sImshowMagPercent.setText(MagnificationComboBox.toPercentString(1.0));
        }
        
        // Set imtool open overview
        BooleanSetting sOpenOverview = new BooleanSetting(imtoolNode, "OpenOverview");
        sImtoolOverviewCheckbox.setSelected(sOpenOverview.get());
        
        // Set imtool magnification
        StringSetting sImtoolMagStyle = 
            new StringSetting(imtoolNode, "InitialMagnificationStyle");
        String imtoolMagStyle = sImtoolMagStyle.get();
        
        // Three-way choice: "numeric" loads the stored percentage, "fit" selects fit, and any
        // other value falls back to adaptive.
        if (imtoolMagStyle.equalsIgnoreCase("numeric")) {
            DoubleSetting sImtoolMagPercentSetting = 
                new DoubleSetting(imtoolNode, "InitialMagnification");
            double percent = sImtoolMagPercentSetting.get();
            sImtoolMagNumeric.setSelected(true);
            sImtoolMagPercent.setText(MagnificationComboBox.toPercentString(percent / 100));
        } else {
            if (imtoolMagStyle.equalsIgnoreCase("fit")) {
                sImtoolMagFit.setSelected(true);
            } else {
                sImtoolMagAdaptive.setSelected(true);
            }
            sImtoolMagPercent.setText(MagnificationComboBox.toPercentString(1.0));
        }
    
        // Set IPPL checkbox
        BooleanSetting sUseIPPL = new BooleanSetting(imagesNode, "UseIPPL");
        sIPPLCheckBox.setSelected(sUseIPPL.get());

        // Revalidates and repaints so control changes made to an already displayed panel show up.
        sPrefsPanel.validate();
        sPrefsPanel.repaint();
    
        return sPrefsPanel;
    }
    
    /**
     * Accepts the panel contents unconditionally; unparsable percent text is instead replaced by a
     * default when committing.
     */
    public static boolean validatePrefsPanel()
    {
        return true;
    }
    
    /**
     * Writes each control's state back to its setting only when iOK is true and the panel has been
     * built; otherwise nothing is stored.
     */
    public static void commitPrefsChanges(boolean iOK)
    {
        if ((iOK) && (sPrefsPanel != null))
        {
            // Commit imshow changes
            StringSetting sBorderStyle = new StringSetting(imshowNode, "BorderStyle");
            if (sImshowBorderTight.isSelected()) {
                sBorderStyle.set("tight");
            } else {
                sBorderStyle.set("loose");
            }
            
            BooleanSetting sAxesVisible = new BooleanSetting(imshowNode, "ShowAxes");
            sAxesVisible.set(sImshowAxesVisible.isSelected());
    
    
            StringSetting sMagStyle = new StringSetting(imshowNode, "InitialMagnificationStyle");
            DoubleSetting sMagPercent = new DoubleSetting(imshowNode, "InitialMagnification");
            // The percentage is written only when the percent option is chosen; for fit, the
            // previous InitialMagnification value stays in settings.
            if (sImshowMagFit.isSelected()) {
                sMagStyle.set("fit");
            } else {
                sMagStyle.set("numeric");
                // Parses the field text as a percent and scales it back to a stored percentage:
                // "150%" or "150" gives 1.5 and then 150, "-50" gives 50 because the sign is
                // dropped, and unparsable text falls back to 1.0, stored as 100.
                sMagPercent.set(100 * MagnificationComboBox.getDoubleMagnificationFromString(
                    sImshowMagPercent.getText(), 1.0));
            }

            // Commit imtool changes
            BooleanSetting sOpenOverview = new BooleanSetting(imtoolNode, "OpenOverview");
            sOpenOverview.set(sImtoolOverviewCheckbox.isSelected());

            StringSetting sImtoolMagStyle = new StringSetting(imtoolNode, "InitialMagnificationStyle");
            DoubleSetting sImtoolMagPercentSetting = new DoubleSetting(imtoolNode, "InitialMagnification");
            // Radio state maps back to the same three style strings that createPrefsPanel reads,
            // so a save-and-reload round trip reselects the same option.
            if (sImtoolMagAdaptive.isSelected()) {
                sImtoolMagStyle.set("adaptive");
            } else if (sImtoolMagFit.isSelected()) {
                sImtoolMagStyle.set("fit");
            } else {
                sImtoolMagStyle.set("numeric");
                sImtoolMagPercentSetting.set(100 * MagnificationComboBox.getDoubleMagnificationFromString(
                    sImtoolMagPercent.getText(), 1.0));
            }

            // Changes for IPPL
            BooleanSetting sUseIPPL = new BooleanSetting(imagesNode, "UseIPPL");
            sUseIPPL.set(sIPPLCheckBox.isSelected());
        }
    }

    /**
     * Getter for help information.
     * @return Help information.
     */
    public static String[] getHelpInfo()
    {
        // get link to help
        String help = MLHelpServices.getMapfileName( "images", "images" );
        // Pairs the toolbox help map file name with the topic key for this preferences page.
        return new String[] {help, "toolbox_preferences_help"};
    }
}
