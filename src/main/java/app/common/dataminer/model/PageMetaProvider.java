package app.common.dataminer.model;

/**
 * A response holder that carries paging information for ListDataView2.
 */
public interface PageMetaProvider {
    Object getPageMetaData();
}
