package age.fusion;

/** A grade of an age fusion (an age step for a gender) as the grade list shows it: {@link Grade} is one. */
public interface FusionItem {
    String getId();

    String getIcon();

    String getGrade();

    String getName();

    boolean isMale();
}
