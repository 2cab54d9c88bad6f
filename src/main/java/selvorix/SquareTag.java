package selvorix;

/** A row of the square's tag table (SquareDatabase); its columns are hidden in the database's schema. */
public class SquareTag {
}
