package app.common.dataminer.model;

/**
 * Paging information a list response carries; ListDataView2 keeps the last one it received.
 */
public class PageMetaData {
}
