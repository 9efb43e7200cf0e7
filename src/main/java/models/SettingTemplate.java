package models;

/**
 * A message template of the settings (e.g. e-mail or LinkedIn invitation).
 */
public class SettingTemplate {
    private int id;
    private String type;
    private String subject;
    private String body;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }
}
