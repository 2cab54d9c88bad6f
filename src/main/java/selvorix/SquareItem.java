package selvorix;

/** A row of the square's item table (SquareDatabase); its columns are hidden in the database's schema. */
public class SquareItem {
}
