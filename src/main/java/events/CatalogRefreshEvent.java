package events;

/** The catalogue changed in a background sync: lists showing it load it again. */
public class CatalogRefreshEvent {
}
