package selvorix;

/** The square's tag table access (SquareDatabase.getTagDao). */
public interface MediaDao {
}
