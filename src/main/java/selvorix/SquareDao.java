package selvorix;

/** The square's item table access (SquareDatabase.getItemDao). */
public interface SquareDao {
}
