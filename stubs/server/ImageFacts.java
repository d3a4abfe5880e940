// Stand-in for the cloud OCR's image reading: what the local server knows of an uploaded image
// (its bytes, size, colours, bands of brightness) and the images it derives from it.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Facts computed from one uploaded image. Bytes that are no image ImageIO can read are refused
 * with an IllegalArgumentException, as the OCR host refuses them.
 */
final class ImageFacts {

    /** The uploaded bytes. */
    final byte[] bytes;
    /** SHA-256 of the bytes. */
    final byte[] digest;
    /** The decoded image. */
    final BufferedImage image;
    final int width;
    final int height;
    /** Mean red, green, blue (0..255). */
    final int meanR, meanG, meanB;
    /** Mean luminance (0..255). */
    final int meanLuma;

    private ImageFacts(byte[] bytes) {
        this.bytes = bytes;
        this.digest = sha256(bytes);
        BufferedImage read = null;
        try {
            read = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException ignored) {
            // not an image ImageIO knows
        }
        if (read == null) throw new IllegalArgumentException("image format error");
        image = toRgb(read);
        width = image.getWidth();
        height = image.getHeight();
        int[] mean = meanRgb(0, height, Math.max(1, (int) Math.sqrt((double) width * height / 40000.0)));
        meanR = mean[0];
        meanG = mean[1];
        meanB = mean[2];
        meanLuma = luma(meanR, meanG, meanB);
    }

    /** The bytes of Base64 text (line breaks allowed). */
    static byte[] decodeBase64(String base64) {
        return Base64.getMimeDecoder().decode(base64);
    }

    static ImageFacts fromBytes(byte[] bytes) {
        return new ImageFacts(bytes);
    }

    /** The first 16 hex digits of the digest. */
    String hashHex() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) sb.append(String.format("%02x", digest[i]));
        return sb.toString();
    }

    /** The mean colour as #RRGGBB. */
    String meanColourHex() {
        return String.format("#%02X%02X%02X", meanR, meanG, meanB);
    }

    /** A number from digest bytes [from, from+4), 0..bound-1. */
    int pick(int from, int bound) {
        int v = 0;
        for (int i = 0; i < 4; i++) v = (v << 8) | (digest[(from + i) % digest.length] & 0xff);
        return Math.floorMod(v, bound);
    }

    /** count decimal digits drawn from the digest, starting at byte from. */
    String digits(int from, int count) {
        StringBuilder sb = new StringBuilder();
        // The digits come from the hash of the bytes, not from the pixels, so any image gets a
        // number and the same bytes always get the same one.
        for (int i = 0; i < count; i++) sb.append(pick(from + i * 3, 10));
        return sb.toString();
    }

    /**
     * Text lines: the image cut into horizontal bands (one per 120 pixels of height, 1 to 8), each
     * band described by its mean brightness and colour.
     */
    List<Band> bands() {
        // The bands are fixed slices of the height, not detected rows of text as an OCR returns,
        // so a band can cut through a line of text.
        int count = Math.max(1, Math.min(8, height / 120));
        List<Band> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int top = height * i / count;
            int bottom = height * (i + 1) / count;
            int[] mean = meanRgb(top, bottom, Math.max(1, (int) Math.sqrt((double) width * (bottom - top) / 5000.0)));
            list.add(new Band(i + 1, top, bottom - top, width, mean[0], mean[1], mean[2]));
        }
        return list;
    }

    /** Mean red, green and blue of rows top..bottom-1, sampling every step-th pixel each way. */
    private int[] meanRgb(int top, int bottom, int step) {
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = top; y < bottom; y += step) {
            for (int x = 0; x < width; x += step) {
                int p = image.getRGB(x, y);
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
                n++;
            }
        }
        n = Math.max(1, n);
        return new int[] {(int) (r / n), (int) (g / n), (int) (b / n)};
    }

    /** One horizontal band of the image. */
    static final class Band {
        final int index, top, height, width, r, g, b;

        Band(int index, int top, int height, int width, int r, int g, int b) {
            this.index = index;
            this.top = top;
            this.height = height;
            this.width = width;
            this.r = r;
            this.g = g;
            this.b = b;
        }

        int luma() {
            return ImageFacts.luma(r, g, b);
        }

        String colour() {
            return String.format("#%02X%02X%02X", r, g, b);
        }

        /** The band as a line of text in language lang ("zh", "en", else tagged English). */
        String describe(String lang) {
            if ("zh".equals(lang)) return "第" + index + "行 亮度" + luma() + " 颜色" + colour();
            String en = "Line " + index + " brightness " + luma() + " colour " + colour();
            return "en".equals(lang) ? en : "[" + lang + "] " + en;
        }
    }

    /** A sub-image, clamped to the image. */
    BufferedImage crop(int x, int y, int w, int h) {
        x = Math.max(0, Math.min(x, width - 1));
        y = Math.max(0, Math.min(y, height - 1));
        w = Math.max(1, Math.min(w, width - x));
        h = Math.max(1, Math.min(h, height - y));
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int j = 0; j < h; j++) for (int i = 0; i < w; i++) out.setRGB(i, j, image.getRGB(x + i, y + j));
        return out;
    }

    /** The largest centred rectangle of an ID card's shape (85.6 x 54), as {x, y, w, h}. */
    int[] cardRect() {
        double ratio = 85.6 / 54.0;
        int w = width, h = (int) Math.round(width / ratio);
        if (h > height) {
            h = height;
            w = (int) Math.round(height * ratio);
        }
        w = Math.max(1, w * 9 / 10);
        h = Math.max(1, h * 9 / 10);
        return new int[]{(width - w) / 2, (height - h) / 2, w, h};
    }

    /**
     * The bounding box {x, y, w, h} of the pixels that differ from the border's mean colour (the
     * document on its background); the whole image when nothing stands out.
     */
    int[] contentRect() {
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < width; x++) {
            int p1 = image.getRGB(x, 0), p2 = image.getRGB(x, height - 1);
            r += ((p1 >> 16) & 0xff) + ((p2 >> 16) & 0xff);
            g += ((p1 >> 8) & 0xff) + ((p2 >> 8) & 0xff);
            b += (p1 & 0xff) + (p2 & 0xff);
            n += 2;
        }
        for (int y = 0; y < height; y++) {
            int p1 = image.getRGB(0, y), p2 = image.getRGB(width - 1, y);
            r += ((p1 >> 16) & 0xff) + ((p2 >> 16) & 0xff);
            g += ((p1 >> 8) & 0xff) + ((p2 >> 8) & 0xff);
            b += (p1 & 0xff) + (p2 & 0xff);
            n += 2;
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        int minX = width, minY = height, maxX = -1, maxY = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = image.getRGB(x, y);
                int d = Math.abs(((p >> 16) & 0xff) - br) + Math.abs(((p >> 8) & 0xff) - bg) + Math.abs((p & 0xff) - bb);
                if (d > 60) {
                    if (x < minX) minX = x;
                    if (y < minY) minY = y;
                    if (x > maxX) maxX = x;
                    if (y > maxY) maxY = y;
                }
            }
        }
        if (maxX < 0 || (maxX - minX) < width / 10 || (maxY - minY) < height / 10) {
            return new int[]{0, 0, width, height};
        }
        return new int[]{minX, minY, maxX - minX + 1, maxY - minY + 1};
    }

    /** Stretches each channel's range to 0..255 (levels between the 2nd and 98th percentile of luma). */
    static BufferedImage stretchContrast(BufferedImage src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] hist = new int[256];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) hist[lumaOf(src.getRGB(x, y))]++;
        long total = (long) w * h, acc = 0;
        int lo = 0, hi = 255;
        for (int i = 0; i < 256; i++) {
            acc += hist[i];
            if (acc >= total * 2 / 100) {
                lo = i;
                break;
            }
        }
        acc = 0;
        for (int i = 255; i >= 0; i--) {
            acc += hist[i];
            if (acc >= total * 2 / 100) {
                hi = i;
                break;
            }
        }
        if (hi <= lo) {
            lo = 0;
            hi = 255;
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = src.getRGB(x, y);
                out.setRGB(x, y, (level((p >> 16) & 0xff, lo, hi) << 16) | (level((p >> 8) & 0xff, lo, hi) << 8) | level(p & 0xff, lo, hi));
            }
        }
        return out;
    }

    /** Black text on white: each pixel against the image's mean luma. */
    static BufferedImage blackAndWhite(BufferedImage src) {
        int w = src.getWidth(), h = src.getHeight();
        long sum = 0;
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) sum += lumaOf(src.getRGB(x, y));
        int threshold = (int) (sum / Math.max(1L, (long) w * h));
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) out.setRGB(x, y, lumaOf(src.getRGB(x, y)) < threshold ? 0x000000 : 0xFFFFFF);
        return out;
    }

    /** The image as JPEG, Base64 on one line. */
    static String toBase64Jpeg(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!ImageIO.write(img, "jpg", out)) ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static int luma(int r, int g, int b) {
        return (r * 299 + g * 587 + b * 114) / 1000;
    }

    private static int lumaOf(int p) {
        return luma((p >> 16) & 0xff, (p >> 8) & 0xff, p & 0xff);
    }

    private static int level(int v, int lo, int hi) {
        return Math.max(0, Math.min(255, (v - lo) * 255 / (hi - lo)));
    }

    private static BufferedImage toRgb(BufferedImage src) {
        if (src.getType() == BufferedImage.TYPE_INT_RGB) return src;
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
        out.getGraphics().drawImage(src, 0, 0, null);
        return out;
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha256Hex(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : sha256(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
