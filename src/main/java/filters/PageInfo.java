package filters;

/** Where a page of a search-filter answer stands: its number, the number of pages, whether more follow. */
public final class PageInfo {
    public final int page;
    public final int totalPages;
    public final boolean hasMore;

    public PageInfo(int page, int totalPages) {
        this.page = page;
        this.totalPages = totalPages;
        // hasMore compares page with totalPages: page 2 of 3 gives true, page 3 of 3 gives false.
        this.hasMore = page < totalPages;
    }
}
