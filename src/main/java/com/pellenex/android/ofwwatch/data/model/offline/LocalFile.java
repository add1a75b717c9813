package com.pellenex.android.ofwwatch.data.model.offline;

import com.orm.dsl.Table;

/**
 * A file kept on the device for offline use; the table is cleared on sign-out.
 */
@Table(name = "LocalFile")
public class LocalFile {
    private Long id;
}
