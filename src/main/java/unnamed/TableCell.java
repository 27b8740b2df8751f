package unnamed;

/** A .doc table cell (POI's TableCell): width in twips, cell properties and its paragraphs. */
public final class TableCell {
    public final int width;
    public final TableCellProps cellProps;
    private final DocumentContext document;
    private final org.apache.poi.hwpf.usermodel.TableCell cell;

    public TableCell(DocumentContext document, org.apache.poi.hwpf.usermodel.TableCell cell) {
        this.document = document;
        this.cell = cell;
        this.width = cell.getWidth();
        this.cellProps = new TableCellProps(cell.getDescriptor());
    }

    public int paragraphCount() {
        return cell.numParagraphs();
    }

    public ParagraphSource paragraph(int index) {
        return new ParagraphSource(document, cell.getParagraph(index));
    }
}
