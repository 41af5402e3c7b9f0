package cn.dorvilio.skEnglish.base;

/**
 * JSON envelope of a server reply: {"status_code":..., "data":..., "pagination":{...}}.
 * status_code is a primitive so a reply without it reads as 0.
 */
public class BaseResult<T> {

    /**
     * Field names are the reply's JSON keys, so they keep the snake_case spelling.
     */
    private int status_code;
    private T data;
    private Pagination pagination;

    public int getStatus_code() {
        return status_code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    /**
     * Paging state of a list reply.
     */
    public static class Pagination {

        /**
         * Primitive ints, so a reply without these keys reads them as 0.
         */
        private int current_page;
        private int total_pages;

        public int getCurrent_page() {
            return current_page;
        }

        public int getTotal_pages() {
            return total_pages;
        }
    }
}
